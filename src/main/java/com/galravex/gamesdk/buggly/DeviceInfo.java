/*
 * Wraps one Context to read device, build, telephony, memory, screen and network details, and each
 * getter queries the platform anew on every call, with nothing cached. The reporters share one
 * instance through instance(); the Context given on the first call is kept for the life of the
 * process and later arguments are ignored. Several telephony lookups catch platform exceptions and
 * return "UnKnow", an empty string or an empty list instead, so callers check for those values
 * rather than catching. A static helper shows a single reused, centered Toast on the main thread.
 */
package com.galravex.gamesdk.buggly;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {

    private static DeviceInfo deviceInfo;
    private Context context;

    /**
     * Only the first call's Context is stored; later calls return that instance whatever Context
     * they pass.
     */
    public static DeviceInfo instance(Context context) {
        if (deviceInfo == null){
            synchronized (DeviceInfo.class){
                if (deviceInfo == null){
                    deviceInfo = new DeviceInfo(context);
                }
            }
        }
        return deviceInfo;
    }

    /**
     * Public, so separate instances can also be built outside the shared one.
     */
    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getSerial() {
        return Build.SERIAL;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getBuildId() {
        return Build.DISPLAY;
    }

    /**
     * Returns "UnKnow" both when the lookup throws, such as a SecurityException without the
     * phone-state permission, and when it yields null; an empty string passes through unchanged.
     */
    public String getImei() {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            return "UnKnow";
        }
        if (deviceId == null) {
            return "UnKnow";
        }
        return deviceId;
    }

    /**
     * Falls back to ANDROID_ID when getImei gives no usable value; for example, a throwing lookup
     * gives "UnKnow", so getId() is returned.
     */
    public String optDeviceID() {
        String id = getImei();
        if (id == null || id.equals("UnKnow") || id.equals("")) {
            return getId();
        }
        return id;
    }

    /**
     * Returns the first collected id exactly 15 characters long, or "" if there is none or the
     * lookup throws; for ids of length 14 then 15, the second is returned.
     */
    public String getImei1(){
        try{
            List<String> imeiList = getDeviceIdList(context);
            if(!imeiList.isEmpty()){
                for(String imei : imeiList){
                    if(imei.length() == 15){
                        return imei;
                    }
                }
            }
            return "";
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same length filter, but it needs at least two ids and skips index 0. For lengths [15, 15]
     * the second id is returned; for [15, 14] the result is "".
     */
    public String getImei2(){
        try{
            List<String> imeiList = getDeviceIdList(context);
            if(!imeiList.isEmpty()){
                if(imeiList.size() >=2){
                    for(int i = 0; i<imeiList.size(); i++){
                        if(i!=0 && imeiList.get(i).length() == 15){
                            return imeiList.get(i);
                        }
                    }
                }
            }
            return "";
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Collects distinct, non-empty ids: the default device id first, then for slots 0 to 2 the
     * getImei(slot) result and, on M and above, the getDeviceId(slot) result. Each platform call
     * has its own catch, including NoSuchMethodError for platforms without the slot methods, so
     * one failure does not stop the rest.
     */
    private static List<String> getDeviceIdList(Context context){
        TelephonyManager telephonyManager
                = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<String> deviceIdList = new ArrayList<>();
        String deviceId = null;
        try {
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception | NoSuchMethodError e) {
            //提示异常，一个都拿不到
        }

        if (deviceId != null && !deviceId.isEmpty()) {
            deviceIdList.add(deviceId);
        }
        for (int i = 0; i < 3; i++) {
            try {
                //针对多卡问题，一卡多号的问题
                //先尝试 getImei，再用 getDeviceId 兜底
                deviceId = null;
                try {
                    deviceId = telephonyManager.getImei(i);
                    if (deviceId != null && !deviceId.isEmpty() && !deviceIdList.contains(deviceId)) {
                        deviceIdList.add(deviceId);
                    }
                } catch (Exception | NoSuchMethodError e) {
                    //提示异常，可能拿不到
                }
                // Below M, deviceId still holds getImei's result, which the check below then skips
                // as a duplicate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    deviceId = telephonyManager.getDeviceId(i);
                }
                if (deviceId != null && !deviceId.isEmpty() && !deviceIdList.contains(deviceId)) {
                    deviceIdList.add(deviceId);
                }
            } catch (Exception | NoSuchMethodError e) {
                //提示异常，可能拿不到
            }
        }
        return deviceIdList;
    }

    public String getPackageName() {
        String pkg = context.getPackageName();
        if (pkg == null) {
            return "UnKnow";
        }
        return pkg;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public int getDeviceSDK() {
        return Build.VERSION.SDK_INT;
    }

    public long getRam() {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        long ram = info.totalMem;
        // totalMem is in bytes, so this gives KiB; for example, 4294967296 bytes becomes 4194304.
        ram = ram / 1024;
        return ram;
    }

    public synchronized String getVersionName() {
        String version = null;
        try {
            // Flags 0 request no extra package details; any failure returns null.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return version;
    }

    public String getImsi() {
        String imsi = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns "" only when the lookup throws; otherwise whatever the platform returns is
            // passed through.
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's own dimen by name; a missing resource gives id 0, and the height
        // stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public int getActionBarHeight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // Returns 0 when the theme does not define the attribute; otherwise the dimension is
        // converted to pixels with the current display metrics.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context
                    .getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    //ANDROID_ID作为设备的唯一标识符
    public String getId() {
        try {
            // Returns an empty string when the lookup throws.
            return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Maps the SIM's operator code (MCC+MNC) to 1, 2 or 4, and anything else to 0.
     */
    public int getProvider() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
            return 1;
        } else if (operator.equals("46001") || operator.equals("46006")) {
            return 2;
        } else if (operator.equals("46003") || operator.equals("46005")) {
            return 4;
        }
        return 0;
    }

    public String getSimOperatorName() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperatorName();
    }

    public String getSimOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperator();
    }

    public List<String> getSimSerial() {
        List<String> sn = new ArrayList<String>();
        TelephonyManager telephonyManager;
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The list holds at most one entry and is empty if the lookup throws.
            sn.add(telephonyManager.getSimSerialNumber());
        } catch (Exception e) {
        }
        return sn;
    }

    public static int getNetWorkInfo(Context context) {
        // Starts at -1, so any active type other than mobile (0) or Wi-Fi (1) also gives -1, as
        // does no active network.
        int result =-1 ;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null){
            return -1;
        }
        int netType = networkInfo.getType();
        if (netType == ConnectivityManager.TYPE_MOBILE) {
            result = 0;
        } else if (netType == ConnectivityManager.TYPE_WIFI) {
            result = 1;
        }
        return result;
    }

    /***
     * 获取手机型号
     * 例如：Redmi 4A
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    private static Toast toast = null;
    /**
     * The Toast is built once and reused, so later calls show the first message, not msg. From any
     * thread, it is shown on the main thread and the caller goes on at once.
     */
    public static void showToast(Context context, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only touched inside the posted runnable on the main thread, so the null check needs
            // no lock.
            if (toast == null) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });
    }
}

/*
 * Static helpers for a game SDK: device identifiers, a 24-hour window check on two formatted
 * times, opening a link through a chooser, package and version lookup, input checks, phone
 * masking, and watchers that enable a button only when its text fields are non-empty. The button
 * watchers keep no state of their own; each one writes its field's length into a shared static
 * counter and then tests every counter of its group, so the button reflects all fields together.
 * Every form wired through the same method overwrites the same counters.
 */
package com.galravex.gamesdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.sdk.base.framework.utils.app.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    //获取IMEI码（设备唯一标识）
    public static String getDeviceId(Context context) {
        // The telephony id is tried first; when it is null, the secure ANDROID_ID setting is used
        // instead.
        String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // When both sources give null, a fixed marker string is returned, so callers never receive
        // null.
        return deviceId != null ? deviceId : "unknownNULL";
    }

    //判断两个时间是否相距24小时内
    public static boolean judgmentDate(String startTime, String endTime) throws Exception {
        double hours = 0.0;
        // Both strings must match this pattern; text that does not parse throws a ParseException,
        // which goes to the caller through the throws clause.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = sd.parse(startTime);
        Date endDate = sd.parse(endTime);
        // The difference is in milliseconds and is held as a double for the hour division below.
        double time = endDate.getTime() - startDate.getTime();
        // An end time earlier than the start time is never counted as within the window.
        if (time < 0) {
            return false;
        } else {
            // Milliseconds become hours by dividing by 3,600,000. For example, 86,400,000 ms gives
            // exactly 24.0, which passes the test below because it uses <=, while 90,000,000 ms
            // gives 25.0 and fails.
            hours = time * 1.0 / (3600 * 1000);
        }

        if (hours <= 24) {
            return true;
        } else {
            return false;
        }
    }

    //打开浏览器加载链接
    public static void openBrowser(Context context, final String uri) {
        // A VIEW intent carrying the parsed URI lets the system pick any app that handles that
        // link.
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(uri);
        intent.setData(content_url);
        // The check runs on the plain intent, so the chooser opens only when at least one activity
        // can handle the URI. Otherwise the method just logs and returns without starting
        // anything.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Log.d("ALERT", "链接错误或无浏览器");
        }
    }

    //获取包名
    public static String getPackName(Context context) {
        return context.getPackageName();
    }

    //获取版本号
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // The version is read for the package named by AppUtils.getPackageName(), not for the
            // passed context. If that package is not found, the stack trace is printed and 0 is
            // returned.
            versionCode = packageManager.getPackageInfo(AppUtils.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //EditText禁止输入空格
    public static void setEditTextInhibitInputSpace(EditText editText) {
        // A change is rejected only when the inserted text equals a single space: returning ""
        // drops it, and returning null keeps the input as typed. Pasted text that mixes spaces
        // with other characters does not equal " " and passes through.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the whole filter array, so any filters set earlier on this EditText
        // (a length limit, for example) are removed.
        editText.setFilters(new InputFilter[]{filter});
    }

    //获取IMEI
    public static String getIMEI(Context ctx) {
        // Unlike getDeviceId, there is no fallback here: null comes back when the service is
        // missing or has no id.
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String id = null;
        if (tm != null) {
            id = tm.getDeviceId();
        }
        return id;
    }

    public static boolean isNetwork(Context mContext) {
        // The application context is used to fetch the service, and a missing manager counts as
        // offline.
        ConnectivityManager cm = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
        // Connectivity is true only when an active network exists and reports itself available.
        return netWorkInfo != null && netWorkInfo.isAvailable();
    }

    //隐藏手机号局部显示
    public static String phone_(String strPhone) {
        // The pattern matches 11 digits in groups of 3, 6 and 2, and the replacement keeps the
        // outer groups. For example, "12345678901" becomes "123******01". replaceAll masks every
        // such run, and a string with no match is returned unchanged.
        String patternStr = "(\\d{3})\\d{6}(\\d{2})";
        String replaceStr = "$1******$2";
        return strPhone.replaceAll(patternStr, replaceStr);
    }

    // 判断是否是数字和字母
    public static boolean isLatterAndDigit(String str) {
        boolean flag = false;
        boolean number = false;
        boolean word = false;
        // Character.isDigit and isLetter also accept non-ASCII digits and letters. That is why the
        // regex on the result line also limits the whole string to ASCII letters and digits.
        for (int i = 0; i < str.length(); i++) {
            //判断是不是数字
            if (Character.isDigit(str.charAt(i))) {
                number = true;
            } else if (Character.isLetter(str.charAt(i))) {

                word = true;
            }
        }

        // Three conditions must all hold: at least one digit, at least one letter, and only ASCII
        // alphanumerics. For example, "abc123" gives true, "abc" gives false, "ab_12" gives false,
        // and an empty string gives false.
        if (number && word && str.matches("^[a-zA-Z0-9]+$")) {
            flag = true;
        }
        return flag;
    }

    //判断是否包含字母
    public static boolean isLatter(String password) {
        // True as soon as any character is a letter, including non-ASCII letters; an empty string
        // gives false.
        boolean isLatter = false;
        for (int i = 0; i < password.length(); i++) {
            if (Character.isLetter(password.charAt(i))) {
                isLatter = true;
            }
        }
        return isLatter;
    }

    /**
     * These hold the last known text length of each field for isOnClick3. Every form wired through
     * that method shares them; each wiring starts them from its own fields.
     */
    public static int firstInputLength;        //一号输入框
    public static int secondInputLength;       //二号输入框
    public static int thirdInputLength;        //三号输入框

    /**
     * Shared counters for the two fields wired by isOnClick2.
     */
    public static int pairFirstInputLength;    //一号输入框
    public static int pairSecondInputLength;   //二号输入框

    /**
     * Written and read only by the watcher that isOnClick1 installs.
     */
    public static int singleInputLength;       //单输入

    //监听3个输入框控制button的点亮
    public static void isOnClick3(final Context context, final EditText firstEditText, final EditText secondEditText, final EditText thirdEditText, final Button button) {
        // These two drawables are loaded once per wiring and shared by all three watchers to show
        // the disabled and enabled states.
        final Drawable disabledBackground = context.getResources().getDrawable(ProxyUtils.getDrawable(context, "xqhy_bg_noclick"));
        final Drawable enabledBackground = context.getResources().getDrawable(ProxyUtils.getDrawable(context, "xqhy_bg_btn"));
        // The counters start from each field's current contents, so a field filled before wiring
        // counts as non-empty. The button keeps whatever state it already has until one of the
        // fields changes.
        firstInputLength = firstEditText.length();
        secondInputLength = secondEditText.length();
        thirdInputLength = thirdEditText.length();

        firstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher refreshes only its own counter and then tests all three. For
                // example, with lengths 2, 0 and 5 the button stays disabled; typing one character
                // in the second field makes them 2, 1 and 5 and enables it.
                firstInputLength = firstEditText.getText().toString().length();
                if (firstInputLength != 0 && secondInputLength != 0 && thirdInputLength != 0) {
                    button.setBackground(enabledBackground);
                    button.setEnabled(true);
                } else {
                    button.setBackground(disabledBackground);
                    button.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        secondEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the first watcher, with the second field's counter refreshed.
                secondInputLength = secondEditText.getText().toString().length();
                if (firstInputLength != 0 && secondInputLength != 0 && thirdInputLength != 0) {
                    button.setBackground(enabledBackground);
                    button.setEnabled(true);
                } else {
                    button.setBackground(disabledBackground);
                    button.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        thirdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule again, with the third field's counter refreshed.
                thirdInputLength = thirdEditText.getText().toString().length();
                if (firstInputLength != 0 && secondInputLength != 0 && thirdInputLength != 0) {
                    button.setBackground(enabledBackground);
                    button.setEnabled(true);
                } else {
                    button.setBackground(disabledBackground);
                    button.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //监听两个输入框绑定
    public static void isOnClick2(final Context context, final EditText firstEditText, final EditText secondEditText, final Button button) {
        final Drawable disabledBackground = context.getResources().getDrawable(ProxyUtils.getDrawable(context, "xqhy_bg_noclick"));
        final Drawable enabledBackground = context.getResources().getDrawable(ProxyUtils.getDrawable(context, "xqhy_bg_btn"));
        // The two pair counters are seeded from the fields' current lengths, so prefilled text
        // counts before any typing.
        pairFirstInputLength = firstEditText.length();
        pairSecondInputLength = secondEditText.length();

        firstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only while both pair counters are non-zero.
                pairFirstInputLength = firstEditText.getText().toString().length();
                if (pairFirstInputLength != 0 && pairSecondInputLength != 0) {
                    button.setBackground(enabledBackground);
                    button.setEnabled(true);
                } else {
                    button.setBackground(disabledBackground);
                    button.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        secondEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the first field's watcher, with the second counter refreshed.
                pairSecondInputLength = secondEditText.getText().toString().length();
                if (pairFirstInputLength != 0 && pairSecondInputLength != 0) {
                    button.setBackground(enabledBackground);
                    button.setEnabled(true);
                } else {
                    button.setBackground(disabledBackground);
                    button.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //监听单个输入框绑定或激活button
    public static void isOnClick1(final Context context, final EditText editText, final Button button) {
        // With a single field, no counter is seeded; the button changes only once this field's
        // text changes.
        final Drawable disabledBackground = context.getResources().getDrawable(ProxyUtils.getDrawable(context, "xqhy_bg_noclick"));
        final Drawable enabledBackground = context.getResources().getDrawable(ProxyUtils.getDrawable(context, "xqhy_bg_btn"));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the button, and clearing the field disables it again.
                singleInputLength = editText.getText().toString().length();
                if (singleInputLength != 0) {
                    button.setBackground(enabledBackground);
                    button.setEnabled(true);
                } else {
                    button.setBackground(disabledBackground);
                    button.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}

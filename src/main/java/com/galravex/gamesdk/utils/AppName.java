/*
 * Reads the host app's PackageInfo through the shared SDK context and returns its package name.
 */
package com.galravex.gamesdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppName {

    private static final String TAG = "AppName";

    /**
     * The result is the package name, not a display label. It is null when the package lookup
     * throws NameNotFoundException.
     */
    public static String getAppName() {

        PackageInfo packageInfo = null;
        try {
            Context context = GameSDkConstant.getContext();
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // Logs the PackageInfo object itself under the literal tag "TAG", not the TAG constant.
        Log.d("TAG","自身包名为："+packageInfo);

        String packageName = packageInfo.packageName;

        Log.d(TAG,"App包名:"+packageName);

        return packageName;

    }

}

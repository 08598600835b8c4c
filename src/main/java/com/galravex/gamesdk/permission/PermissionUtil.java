package com.galravex.gamesdk.permission;

import android.support.v4.app.Fragment;

import com.u2020.sdk.logging.ComberAgent;

public class PermissionUtil {

    /**
     * Hands a permission result from PermissionFragment on to the analytics client, which checks
     * activation at once when the phone-state permission was granted.
     */
    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        ComberAgent.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

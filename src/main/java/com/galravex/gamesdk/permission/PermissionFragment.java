/*
 * Headless support fragment that receives runtime permission results and passes them, with itself
 * as the first argument, to PermissionUtil.onRequestPermissionsResult. Retaining the instance
 * keeps the same fragment across configuration changes.
 */
package com.galravex.gamesdk.permission;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class PermissionFragment extends Fragment{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //配置变更时保留该Fragment实例
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}

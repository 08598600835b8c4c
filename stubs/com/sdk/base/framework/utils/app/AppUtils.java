// Stand-in for AppUtils of the outside com.sdk.base framework SDK: getPackageName() gives the
// package name of the running application (android.app.ActivityThread.currentApplication()).
package com.sdk.base.framework.utils.app;

import android.app.Application;

public class AppUtils {

    public static String getPackageName() {
        try {
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return application.getPackageName();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}

/*
 * Checks whether a package is present through the PackageManager of the context from
 * GameSDkConstant. It tries an application lookup first and falls back to a package lookup that
 * includes activities.
 */
package com.galravex.gamesdk.utils

import android.content.Context
import android.content.pm.PackageManager

class ApkUtils {

    companion object {


        /**
         * 检测是否安装了指定的应用
         */
        fun checkIsInstall(packageName: String?): Boolean {
            val currentContext = GameSDkConstant.getContext()
            val packageManager: PackageManager = currentContext.packageManager
            return try {
                // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled with their
                // data kept. A null name throws from !!, and that exception is not caught.
                currentContext.packageManager.getApplicationInfo(packageName!!, PackageManager.GET_UNINSTALLED_PACKAGES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                try {
                    val pi = packageManager.getPackageInfo(packageName!!, PackageManager.GET_ACTIVITIES)
                    // The fallback counts the package only when its package info lists at least
                    // one activity.
                    pi !== null && pi.activities.isNotEmpty()
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            }
        }
    }
}

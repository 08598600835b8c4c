/*
 * Holds a process-wide activity list; addActivity keeps duplicates and removeActivity drops only
 * the first matching entry.
 */
package com.galravex.gamesdk.utils

import android.app.Activity

object ActivityCollector {

    var activities: MutableList<Activity> = ArrayList()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

}

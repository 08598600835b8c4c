/*
 * clearAllActivity finishes every screen that ActivityCollector holds; CodeLoginActivity's
 * loginSuccess uses it to close the whole flow.
 */
package com.galravex.gamesdk.base

import android.app.Activity
import android.os.Bundle
import com.galravex.gamesdk.utils.ActivityCollector

/**
 * Every SDK screen registers itself in ActivityCollector while it lives.
 */
open class BaseActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityCollector.removeActivity(this)
    }

    companion object {
        @JvmStatic
        fun clearAllActivity() {
            // Iterates a copy, so removals made while screens finish cannot disturb the loop.
            ActivityCollector.activities.toList().forEach { it.finish() }
        }
    }
}

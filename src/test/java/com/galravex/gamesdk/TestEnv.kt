package com.galravex.gamesdk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galravex.gamesdk.buggly.BugReport
import com.galravex.gamesdk.buggly.HttpErrorReport
import com.galravex.gamesdk.buggly.LogReport
import com.galravex.gamesdk.buggly.ThirdLogReport
import com.galravex.gamesdk.callback.InitCallback
import com.galravex.gamesdk.db.DBManager
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.utils.GameSDkConstant
import com.galravex.gamesdk.utils.ProxyUtils
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

/**
 * Test helpers: a stand-in server per test, the SDK started on it as a game would, and a main
 * looper that is idled until the server's reply has been handled.
 */
object TestEnv {

    /** Starts the stand-in server and points every address of the SDK at it. */
    fun server(): StandInServer {
        val server = StandInServer.start()
        val base = server.baseUrl()
        HttpConstant.BASE_URL = base
        HttpConstant.BUG_REPORT_URL = base + "logstores/996-gm-sdk-error/track"
        HttpConstant.HTTP_ERROR_URL = base + "logstores/http-error/track"
        HttpConstant.LOG_REPORT_URL = base + "logstores/game-sdk-log/track"
        HttpConstant.THIRD_LOG_URL = base + "logstores/guanggao/track"
        // Each test has a new application and files: forget the SDK's context, the database and
        // the log reports (which keep their address) of the one before.
        forget(DBManager::class.java, "instance")
        forget(BugReport::class.java, "bugReport")
        forget(HttpErrorReport::class.java, "httpErrorReport")
        forget(LogReport::class.java, "logReport")
        forget(ThirdLogReport::class.java, "thirdLogReport")
        forget(BugReport::class.java, "isCrashReport", false)
        forget(GameSDkConstant::class.java, "mContext")
        return server
    }

    private fun forget(type: Class<*>, field: String, value: Any? = null) =
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, value)

    /** Starts the server and the SDK; returns the server and the init code received. */
    fun start(): Pair<StandInServer, IntArray> {
        val server = server()
        val code = intArrayOf(0)
        GameSDkConstant.init(RuntimeEnvironment.getApplication(), object : InitCallback {
            override fun initSuccess(code0: Int) {
                code[0] = code0
            }
        })
        idleUntil { code[0] != 0 }
        return server to code
    }

    /** Runs the main looper until the condition holds, failing after five seconds. */
    fun idleUntil(condition: () -> Boolean) {
        val deadline = System.nanoTime() + Duration.ofSeconds(5).toNanos()
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not met in time")
    }

    /** The text of the SDK's latest toast (ToastUtils shows toast_layout), or null. */
    fun toast(): String? = ShadowToast.getLatestToast()?.view
        ?.findViewById<TextView>(ProxyUtils.getControl("tv_toast_content"))?.text?.toString()

    fun <T : View> Activity.view(name: String): T = findViewById(ProxyUtils.getControl(name))

    /** Clicks as a person would: later than the SDK's 500 ms guard against double taps. */
    fun Activity.click(name: String) {
        // The guard reads the real clock: forget the last accepted click instead of waiting.
        Class.forName("com.galravex.gamesdk.utils.CommonUtilsKt").getDeclaredField("fastCurrentTime")
            .apply { isAccessible = true }.setLong(null, 0L)
        view<View>(name).performClick()
    }
}

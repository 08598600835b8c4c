/*
 * Drives the game SDK's dialogs, toasts, customer-service list, group-join call and input watchers
 * on an activity Robolectric builds, checking each button's label before tapping it so the SDK's
 * own layout is known to be on screen. After a tap it checks the next activity started, the toast
 * text, the clipboard or whether the dialog closed. The server from setUp answers the SDK's
 * requests; one test swaps in a local HttpServer to get a refusal.
 */
package com.galravex.gamesdk

import com.galravex.gamesdk.TestEnv.toast
import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.galravex.gamesdk.login.bean.ServiceBean
import com.galravex.gamesdk.login.view.BindPhoneActivity
import com.galravex.gamesdk.network.base.common.HttpRequestManager
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.ui.changepassword.ChangePassWordActivity
import com.galravex.gamesdk.ui.changepassword.ChangePasswordVerificationPhone
import com.galravex.gamesdk.ui.customerservice.RecyclerviewAdapter
import com.galravex.gamesdk.utils.Alert
import com.galravex.gamesdk.utils.ToastUtils
import com.galravex.gamesdk.utils.Util
import com.galravex.gamesdk.utils.Utils
import com.galravex.gamesdk.widget.floatview.FloatPopup
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private lateinit var server: StandInServer
    private lateinit var act: Activity

    @Before fun setUp() {
        // TestEnv.start returns a pair; only its first, the server, is kept for the checks and for
        // stopping.
        server = TestEnv.start().first
        act = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After fun tearDown() = server.stop()

    /**
     * Fails the test unless the newest dialog is still showing.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /** Checks the button's label (so the dialog's own layout is shown), then taps it. */
    private fun Dialog.tap(id: Int, label: String) = findViewById<TextView>(id).run {
        assertEquals(label, text.toString())
        performClick()
    }

    /**
     * Taps, then requires that the button dismissed the dialog.
     */
    private fun Dialog.closes(id: Int, label: String) = tap(id, label).also { assertFalse(isShowing) }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * nextStartedActivity removes the intent it returns, so each call sees the next start or null.
     */
    private fun started() = shadowOf(act).nextStartedActivity

    @Test fun upApkStaysAndOpensTheBrowserOnlyWithANetwork() {
        val url = "http://example.com/game.apk"
        // A browser that resolves the VIEW intent for the URL is registered, so the chooser has an
        // app to offer.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "web"; name = "web.B" } }
        shadowOf(act.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser)
        Alert.upApk(act, url)
        val d = dialog()
        // Neither back nor a touch outside may dismiss the update dialog.
        d.onBackPressed()
        assertTrue(d.isShowing)
        assertFalse(shadowOf(d).isCancelableOnTouchOutside)
        d.tap(R.id.determine, "立即更新")
        val chooser = started()
        // The chooser wraps a VIEW intent for the APK URL.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Uri.parse(url), chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data)
        // With no active network the same button starts nothing, shows the network toast and keeps
        // the dialog open.
        shadowOf(getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        d.tap(R.id.determine, "立即更新")
        assertNull(started())
        assertEquals("请检查网络设置", toast())
        assertTrue(d.isShowing)
    }

    @Test fun passwordEasyShowsOnlyForSimplePasswords() {
        // Shown: the password equal to the third argument, five characters, all digits, all
        // letters; not shown: seven mixed letters and digits, or empty.
        val cases = listOf("Same99x" to true, "a1b2c" to true, "1234567" to true, "abcdefg" to true,
            "abc1234" to false, "" to false)
        for ((pw, shown) in cases) {
            // The list of shown dialogs only grows, so a count before and after tells whether one
            // appeared; the password is the assertion message.
            val n = ShadowDialog.getShownDialogs().size
            Alert.AlertPasswordEasy(act, pw, "Same99x")
            assertEquals(pw, if (shown) n + 1 else n, ShadowDialog.getShownDialogs().size)
        }
    }

    @Test fun passwordEasyChangeOpensTheScreenForThePhone() {
        Alert.AlertPasswordEasy(act, "123", "x")
        // Later closes without starting anything; change opens the plain change screen until a
        // phone is saved, then the phone verification screen.
        dialog().closes(R.id.wait_pass, "稍后再说")
        assertNull(started())
        Alert.AlertPasswordEasy(act, "123", "x")
        dialog().closes(R.id.change_pass, "立即修改")
        assertEquals(ChangePassWordActivity::class.java.name, started().component!!.className)
        LoginSp.setPhone("13800000001")
        Alert.AlertPasswordEasy(act, "123", "x")
        dialog().closes(R.id.change_pass, "立即修改")
        assertEquals(ChangePasswordVerificationPhone::class.java.name, started().component!!.className)
    }

    @Test fun bindPhoneHideFloatAndNetworkErrorDialogsAct() {
        Alert.alertBindPhone(act)
        dialog().closes(R.id.wait_bind_phone, "稍后绑定")
        assertNull(started())
        Alert.alertBindPhone(act)
        dialog().closes(R.id.now_bind_phone, "立即绑定")
        assertEquals(BindPhoneActivity::class.java.name, started().component!!.className)

        val popup = FloatPopup.getInstance()
        Alert.AlertHideOrShow(act)
        dialog().closes(R.id.wait_pass, "取消")
        // Cancel keeps the same FloatPopup instance; hide leaves getInstance returning a different
        // one.
        assertSame(popup, FloatPopup.getInstance())
        Alert.AlertHideOrShow(act)
        dialog().closes(R.id.change_pass, "隐藏")
        assertNotSame(popup, FloatPopup.getInstance())

        Alert.AlertNetWorkError(act)
        dialog().closes(R.id.determine, "确定")
    }

    @Test fun toastsShowTheTextOrTheStringResource() {
        ToastUtils.show("你好")
        // Kept to check that showing the second toast cancels the first.
        val first = ShadowToast.getLatestToast()
        assertEquals("你好", toast())
        ToastUtils.show(R.string.copy_success)
        assertEquals("复制成功", toast())
        assertTrue(shadowOf(first).isCancelled)
    }

    @Test fun serviceRowsShowTheirLabelAndCopyTheNumber() {
        val types = listOf("1", "2", "3", "4", "7")
        val list = types.map { t -> ServiceBean().apply { chat_service_type = t; chat_service_number = "1000$t" } }
        val adapter = RecyclerviewAdapter(act, list)
        val rv = RecyclerView(act)
        // Each row is created and bound straight through the adapter, without a layout pass.
        val rows = list.indices.map { i -> adapter.onCreateViewHolder(rv, 0).also { adapter.onBindViewHolder(it, i) }.itemView }
        // Labels for types 1, 2, 3, 4 and 7 in that order.
        val labels = listOf("QQ客服", "QQ群", "微信客服", "微信公众号", "电话客服")
        for (i in types.indices) {
            assertEquals(labels[i], rows[i].text(R.id.type))
            assertEquals("1000" + types[i], rows[i].text(R.id.number))
        }
        // Row 2 has type 3, so copy puts 10003 on the clipboard and shows the copied toast.
        rows[2].findViewById<View>(R.id.copy).performClick()
        assertEquals("10003", getApplication().getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", toast())
    }

    @Test fun joinQQGroupStartsQQWithTheGroupKey() {
        Util.joinQQGroup(act)
        // Waits until the server's reply has come back and the SDK has started an activity.
        TestEnv.idleUntil { shadowOf(act).peekNextStartedActivity() != null }
        assertEquals(1, server.received("/api/user/getKfQqGroup").size)
        // The group key from the server ends the URL-encoded link in the started intent's data.
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp" +
            "%26p%3Dandroid%26jump_from%3Dwebapi%26k%3Dstand-in-group-key", started().dataString)
    }

    @Test fun joinQQGroupWithoutQQOrRefusedSaysWhy() {
        // checkActivities makes starting an intent no app resolves fail, so the SDK shows its
        // not-installed toast.
        shadowOf(getApplication()).checkActivities(true)
        Util.joinQQGroup(act)
        TestEnv.idleUntil { toast() != null }
        assertEquals("您还没有安装QQ", toast())
        val refuser = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers HTTP 200 but with code 403 in the body; the SDK shows the body's msg as the
        // toast.
        refuser.createContext("/") { ex ->
            val b = """{"code":403,"msg":"群已满"}""".toByteArray()
            ex.sendResponseHeaders(200, b.size.toLong())
            ex.responseBody.use { it.write(b) }
        }
        refuser.start()
        // Points HttpRequestManager at the refusing server for the second call.
        HttpRequestManager.init("http://127.0.0.1:${refuser.address.port}/", emptyMap())
        Util.joinQQGroup(act)
        TestEnv.idleUntil { toast() == "群已满" }
        refuser.stop(0)
    }

    @Test fun buttonLightsOnlyWhenEveryWatchedFieldHasText() {
        // Runs for one, two and three watched fields with the matching isOnClick variant.
        for (n in 1..3) {
            val f = List(n) { EditText(act) }
            val b = Button(act)
            when (n) {
                1 -> Utils.isOnClick1(act, f[0], b)
                2 -> Utils.isOnClick2(act, f[0], f[1], b)
                else -> Utils.isOnClick3(act, f[0], f[1], f[2], b)
            }
            // All filled lights the button; emptying any one dims it, filling the others keeps it
            // dim, refilling it lights it again.
            f.forEach { it.setText("x") }
            lit(b, true)
            for (e in f) {
                e.setText("")
                lit(b, false)
                (f - e).forEach { it.setText("z"); lit(b, false) }
                e.setText("y")
                lit(b, true)
            }
        }
    }

    /**
     * Checks both the enabled state and the background drawable the button was set from.
     */
    private fun lit(b: Button, on: Boolean) {
        assertEquals(on, b.isEnabled)
        val bg = if (on) R.drawable.xqhy_bg_btn else R.drawable.xqhy_bg_noclick
        assertEquals(bg, shadowOf(b.background).createdFromResId)
    }
}

/*
 * Robolectric tests that drive the SDK's password and SMS-code registration and login screens, and
 * its code-sending screens, against a StandInServer. Each test starts the server and the SDK
 * through TestEnv.start, opens screens with Robolectric, and fills fields and clicks by resource
 * name. It then waits with netIdle until the SDK's HTTP client has no calls left and the main
 * looper has handled the replies. Results are read from the login listener set in setUp (player,
 * failure), the latest toast, LoginSp and AccountSp, the account database, the requests the server
 * received and the call lists of the recording report classes.
 */
package com.galravex.gamesdk

import android.app.Activity
import android.os.Looper.getMainLooper
import android.widget.EditText
import android.widget.TextView
import com.bytedance.applog.GameReportHelper
import com.galravex.gamesdk.TestEnv.click
import com.galravex.gamesdk.TestEnv.toast
import com.galravex.gamesdk.TestEnv.view
import com.galravex.gamesdk.base.CallBackListener
import com.galravex.gamesdk.db.DBManager
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.view.BindPhoneActivity
import com.galravex.gamesdk.login.view.CodeLoginActivity
import com.galravex.gamesdk.login.view.CodeRegisterActivity
import com.galravex.gamesdk.login.view.PasswordLoginActivity
import com.galravex.gamesdk.login.view.PasswordRegisterActivity
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.network.base.common.HttpRequestManager
import com.galravex.gamesdk.sp.AccountSp
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.ui.bindquestion.BindQuestionActivity
import com.galravex.gamesdk.utils.GameSDkConstant
import com.galravex.gamesdk.utils.ProxyUtils
import com.kuaishou.stub.KsReport
import com.qq.gdt.action.ActionUtils
import com.umeng.analytics.MobclickAgent
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RegisterAndCodeTest {

    private lateinit var server: StandInServer
    /**
     * Set by the login listener installed in setUp; it stays null when no login or registration
     * succeeds, which the refusal checks assert.
     */
    private var player: LoginBean? = null
    /**
     * Message from the listener's onFailure; only codeLoginWithTheSentCodeReportingAWrongOne
     * checks it.
     */
    private var failure: String? = null

    @Before
    fun setUp() {
        // The call lists are static and outlive a test, so they are emptied first; otherwise the
        // exact-list assertions in the first test could also see calls made earlier.
        listOf(MobclickAgent.calls, ActionUtils.calls, GameReportHelper.calls, KsReport.calls).forEach { it.clear() }
        // Only the server is kept; the init code that TestEnv.start also returns is not used here.
        server = TestEnv.start().first
        // The login listener is global SDK state, so each test installs a fresh one that writes
        // into this instance's fields.
        GameSDkConstant.setLoginListener(object : CallBackListener<LoginBean> {
            override fun onSuccess(t: LoginBean) { player = t }
            override fun onFailure(code: Int, msg: String) { failure = msg }
        })
    }

    @After
    fun tearDown() {
        // SDK_IS_BAG is a static shared by all tests; putting it back to "0" keeps the first
        // test's setting from reaching the tests after it.
        HttpConstant.SDK_IS_BAG = "0"
        server.stop()
    }

    /**
     * setup() takes the screen through create, start and resume, so its views exist and their
     * click listeners are attached before typing.
     */
    private fun <T : Activity> open(c: Class<T>): T = Robolectric.buildActivity(c).setup().get()

    private fun Activity.type(id: String, text: String?) = view<EditText>(id).setText(text)

    /**
     * Turns a string resource name into the text the screen shows, formatting any arguments;
     * text("second", "50") gives the countdown label for 50 seconds.
     */
    private fun Activity.text(name: String, vararg args: Any) = getString(ProxyUtils.getString(name), *args)

    /** Waits until every call of the SDK's shared client is answered, then handles the replies. */
    private fun netIdle() {
        // The client is a private static field, read by reflection; its dispatcher counts calls
        // that are still running or still waiting for a thread.
        val client = HttpRequestManager::class.java.getDeclaredField("okHttpClient")
            .apply { isAccessible = true }.get(null) as OkHttpClient
        TestEnv.idleUntil { client.dispatcher.runningCallsCount() + client.dispatcher.queuedCallsCount() == 0 }
        // Replies are handed to the main thread, so the looper is run once more after the last
        // call ends; a callback posted after idleUntil's final check would otherwise be missed.
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun passwordRegisterStoresReportsAndClosesEveryScreen() {
        HttpConstant.SDK_IS_BAG = "1"
        HttpConstant.collectUrl = ""
        // The login screen is opened first so the last assertion can check that a successful
        // registration finishes it as well as the register screen.
        val login = open(PasswordLoginActivity::class.java)
        val reg = open(PasswordRegisterActivity::class.java)
        reg.type("et_account", "dave")
        reg.type("et_password", "pw12345")
        reg.click("tv_register")
        netIdle()
        val uid = player!!.uid
        assertEquals(1, player!!.reigster)
        assertEquals("dave", player!!.userName)
        assertEquals(uid, LoginSp.uid)
        assertEquals(player!!.token, LoginSp.token)
        assertEquals("dave" to "4121a448e269b7b5c99269e9c81b1dcb1876c24ff3cfb74081273951a0e04973",
            AccountSp.getAccount() to AccountSp.getPassword())
        assertEquals(listOf("dave"), DBManager.getInstance().passwordLoginAccountDao().findAll().map { it.account })
        assertEquals("注册成功", toast())
        assertEquals(listOf("onEvent(__register, {userid=$uid})"), MobclickAgent.calls)
        assertEquals(listOf("onRegister(pwd, true)"), ActionUtils.calls)
        assertEquals(listOf("onEventRegister(PassWord, true)"), GameReportHelper.calls)
        assertEquals(listOf("onRegister"), KsReport.calls)
        // single() fails unless exactly one collect request arrived, and it must name the new uid.
        val collect = server.received("/api/collect/collect").single().fields
        assertEquals(uid, collect["account_id"])
        assertEquals("sdk_reg", collect["series"])
        // These posts may still arrive after netIdle returns, so the test waits until all three
        // are in; they are then compared as a set, so their order does not matter.
        TestEnv.idleUntil { server.received("/logstores/guanggao/track").size == 3 }
        // The regex takes the digits of the "lines" field from each JSON body; a body without that
        // field fails on !!.
        val lines = server.received("/logstores/guanggao/track").map { Regex("\"lines\":\"(\\d+)\"").find(it.body)!!.groupValues[1] }
        assertEquals(setOf("54", "55", "56"), lines.toSet())
        assertTrue(login.isFinishing && reg.isFinishing)
    }

    @Test
    fun passwordRegisterRefusesATakenNameAndCollectsOnlyInABag() {
        // The name is taken before the screen opens, so the server refuses the first attempt.
        server.addPlayer("erin", "pw1", null)
        val reg = open(PasswordRegisterActivity::class.java)
        reg.type("et_account", "erin")
        reg.type("et_password", "pw2")
        reg.click("tv_register")
        netIdle()
        assertEquals("账号已存在", toast())
        assertEquals("", AccountSp.getAccount())
        assertEquals("", LoginSp.uid)
        assertTrue(DBManager.getInstance().passwordLoginAccountDao().findAll().isEmpty())
        assertNull(player)
        assertFalse(reg.isFinishing)
        // SDK_IS_BAG "0": the registration goes through without a collect request.
        reg.type("et_account", "frank")
        // The password field still holds pw2, so only the account is changed before retrying.
        reg.click("tv_register")
        netIdle()
        assertEquals("frank", player!!.userName)
        assertTrue(server.received("/api/collect/collect").isEmpty())
    }

    @Test
    fun codeRegisterWithTheSentCodeRefusingAWrongOne() {
        val phone = "13900000002"
        val a = open(CodeRegisterActivity::class.java)
        a.type("et_phone", phone)
        a.click("tv_get_code")
        netIdle()
        // The test relies on "0" not being the code the server sent.
        a.type("et_code", "0")
        a.click("tv_register")
        netIdle()
        assertEquals("验证码错误", toast())
        assertNull(player)
        assertFalse(a.isFinishing)
        // lastCode gives the code the server issued for this phone on the tv_get_code click above.
        a.type("et_code", server.lastCode(phone))
        a.click("tv_register")
        netIdle()
        assertEquals(phone, player!!.mobile)
        assertEquals(1, player!!.reigster)
        assertEquals(phone, LoginSp.getphone())
        assertTrue(a.isFinishing)
    }

    @Test
    fun codeLoginWithTheSentCodeReportingAWrongOne() {
        val phone = "13700000003"
        server.addPlayer("carol", "pw1", phone)
        val a = open(CodeLoginActivity::class.java)
        a.type("et_phone", phone)
        a.click("tv_get_code")
        netIdle()
        a.type("et_code", "0")
        a.click("tv_login")
        netIdle()
        // A failed code login reaches the login listener's onFailure as well as the toast.
        assertEquals("验证码错误", failure)
        assertEquals("验证码错误", toast())
        assertNull(player)
        a.type("et_code", server.lastCode(phone))
        a.click("tv_login")
        netIdle()
        assertEquals("carol", player!!.userName)
        assertEquals(player!!.token, LoginSp.token)
        assertEquals("登录成功", toast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun sendSms2ChecksThePhoneThenCountsDownSixtySeconds() {
        val a = open(CodeLoginActivity::class.java)
        val button = a.view<TextView>("tv_get_code")
        // Ten digits are refused on the device, so no sendSms request reaches the server.
        a.type("et_phone", "1380000000")
        a.click("tv_get_code")
        netIdle()
        assertEquals(a.text("please_input_phone_number"), toast())
        assertTrue(server.received("/api/user/sendSms").isEmpty())
        a.type("et_phone", "13800000004")
        a.click("tv_get_code")
        netIdle()
        assertEquals(a.text("code_send_success"), toast())
        assertNotNull(server.lastCode("13800000004"))
        val looper = shadowOf(getMainLooper())
        // The paused looper's clock moves by 10 s, so the label counts from 60 down to 50 and the
        // button stays disabled.
        looper.idleFor(Duration.ofSeconds(10))
        assertEquals(a.text("second", "50"), button.text.toString())
        assertFalse(button.isEnabled)
        // 51 more seconds makes 61 in all, one past the 60-second countdown, so the button shows
        // get_code again and is enabled.
        looper.idleFor(Duration.ofSeconds(51))
        assertEquals(a.text("get_code"), button.text.toString())
        assertTrue(button.isEnabled)
    }

    @Test
    fun sendSmsAsksForTheBoundPhonesCodeAndCountsDown() {
        LoginSp.setPhone("13600000005")
        val a = open(BindQuestionActivity::class.java)
        a.click("tv_getcode")
        netIdle()
        // No phone is typed: the screen takes it from LoginSp and sends it to sendSmsInId under
        // the uid field.
        assertEquals("13600000005", server.received("/api/user/sendSmsInId").single().fields["uid"])
        assertEquals(a.text("code_send_success"), toast())
        // No time is advanced, so the label still shows 60.
        assertEquals(a.text("second", "60"), a.view<TextView>("tv_getcode").text.toString())
        assertFalse(a.view<TextView>("tv_getcode").isEnabled)
    }

    @Test
    fun sendCodeModelSendsTheCodeOrShowsTheRefusal() {
        val a = open(BindPhoneActivity::class.java)
        // The empty phone is refused with 手机号不能为空.
        a.click("tv_get_code")
        netIdle()
        assertEquals("手机号不能为空", toast())
        a.type("et_phone", "13600000006")
        a.click("tv_get_code")
        netIdle()
        assertEquals("发送成功", toast())
        assertNotNull(server.lastCode("13600000006"))
    }
}

/*
 * Robolectric tests for the SDK's account security screens: binding a phone from the alert,
 * changing the phone, recovering a password through the phone and binding a security question, all
 * against a StandInServer. Each test starts the server and SDK through TestEnv.start and mostly
 * logs in through LoginModel first, so LoginSp holds the session uid, token and phone. Screens are
 * driven by typing and clicking by resource name, and async results are awaited with
 * TestEnv.idleUntil. A screen started by another is taken from the starter's next started intent
 * and opened with that intent after its target class is checked. Results are read from toasts,
 * LoginSp, the change listener and the fields of requests the server received.
 */
package com.galravex.gamesdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.galravex.gamesdk.TestEnv.click
import com.galravex.gamesdk.TestEnv.toast
import com.galravex.gamesdk.TestEnv.view
import com.galravex.gamesdk.base.CallBackListener
import com.galravex.gamesdk.login.bean.ChangePhoneBean
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.model.LoginModel
import com.galravex.gamesdk.login.view.BindPhoneActivity
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.ui.bindquestion.BindQuestionActivity
import com.galravex.gamesdk.ui.changepassword.ChangePassWordActivity
import com.galravex.gamesdk.ui.changepassword.ChangePasswordVerificationPhone
import com.galravex.gamesdk.ui.forgetpssword.ChangePhoneActivity
import com.galravex.gamesdk.ui.forgetpssword.ChangephoneVerifitionActivity
import com.galravex.gamesdk.utils.Alert
import com.galravex.gamesdk.utils.GameSDkConstant
import com.galravex.gamesdk.utils.ProxyUtils
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SecurityScreensTest {

    private lateinit var server: StandInServer

    @Before
    fun start() { server = TestEnv.start().first }

    @After
    fun stop() = server.stop()

    /**
     * Reads a string resource by name through the SDK's context, for comparing with toasts.
     */
    private fun str(name: String) = GameSDkConstant.getContext().getString(ProxyUtils.getString(name))

    /** Logs in through the SDK's LoginModel; true when the server accepted the password. */
    private fun login(user: String, password: String): Boolean {
        // ok stays null until the listener answers; idleUntil fails the test after five seconds,
        // so ok is set whenever the return is reached.
        var ok: Boolean? = null
        // This replaces the SDK's global login listener for every later login in the test.
        GameSDkConstant.setLoginListener(object : CallBackListener<LoginBean> {
            override fun onSuccess(t: LoginBean) { ok = true }
            override fun onFailure(code: Int, msg: String) { ok = false }
        })
        LoginModel().sendLoginRequest(mapOf("username" to user, "password" to password))
        TestEnv.idleUntil { ok != null }
        return ok!!
    }

    /**
     * The started intent must name the expected screen; it is then passed to the screen so its
     * extras reach it.
     */
    private fun <T : Activity> open(intent: Intent?, cls: Class<T>): T {
        assertEquals(cls.name, intent!!.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun Activity.type(id: String, text: String) = view<EditText>(id).setText(text)

    /** Clicks "get code" and waits for the stand-in to hand out the code sent to the phone. */
    private fun Activity.code(id: String, phone: String): String {
        // The code exists on the server only once the send request has been handled, hence the
        // wait before reading it.
        click(id)
        TestEnv.idleUntil { server.lastCode(phone) != null }
        return server.lastCode(phone)
    }

    @Test
    fun bindPhoneFromTheAlert() {
        server.addPlayer("alice", "secret1", "")
        assertTrue(login("alice", "secret1"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The alert is shown over a plain Activity; clicking now_bind_phone in the latest dialog
        // must start BindPhoneActivity from that host.
        Alert.alertBindPhone(host)
        ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(ProxyUtils.getControl("now_bind_phone")).performClick()
        val screen = open(shadowOf(host).nextStartedActivity, BindPhoneActivity::class.java)
        screen.type("et_phone", "13900000002")
        val code = screen.code("tv_get_code", "13900000002")
        // Appending 9 makes the code one digit longer than the sent one, so it cannot match.
        screen.type("et_code", code + "9")
        screen.click("tv_bind")
        TestEnv.idleUntil { toast() == "验证码错误" }
        assertFalse(screen.isFinishing)
        screen.type("et_code", code)
        screen.click("tv_bind")
        TestEnv.idleUntil { screen.isFinishing }
        assertEquals("绑定成功", toast())
        // The bind request must carry the session uid and token that login() stored.
        val sent = server.received("/api/user/bindPhone").last().fields
        assertEquals(LoginSp.uid, sent["uid"])
        assertEquals(LoginSp.token, sent["token"])
        assertEquals("13900000002", sent["phone"])
    }

    @Test
    fun changePhoneClosesBothScreens() {
        server.addPlayer("alice", "secret1", "13800000001")
        assertTrue(login("alice", "secret1"))
        val first = Robolectric.buildActivity(ChangePhoneActivity::class.java).setup().get()
        first.type("et_new_phone", "13900000002")
        first.click("tv_next")
        // The new number must already be saved in the changephone preferences when the
        // verification screen is started.
        val prefs = first.getSharedPreferences("changephone", Context.MODE_PRIVATE)
        assertEquals("13900000002", prefs.getString("phone", null))
        val second = open(shadowOf(first).nextStartedActivity, ChangephoneVerifitionActivity::class.java)
        second.type("et_code", second.code("tv_get_code", "13900000002"))
        second.click("tv_submit")
        // LoginSp's phone changes only once the server accepts the code; the request names the old
        // phone.
        TestEnv.idleUntil { LoginSp.getphone() == "13900000002" }
        assertEquals("13800000001", server.received("/api/user/editBindingPhone").last().fields["old_phone"])
        assertTrue(first.isFinishing)
        assertTrue(second.isFinishing)
    }

    @Test
    fun changePhoneRefusesBadNumberAndWrongCode() {
        server.addPlayer("alice", "secret1", "13800000001")
        assertTrue(login("alice", "secret1"))
        val first = Robolectric.buildActivity(ChangePhoneActivity::class.java).setup().get()
        // Ten digits are refused on the device: a toast and no next screen.
        first.type("et_new_phone", "1390000000")
        first.click("tv_next")
        assertEquals(str("please_input_phone_number"), toast())
        assertNull(shadowOf(first).nextStartedActivity)
        first.type("et_new_phone", "13900000002")
        first.click("tv_next")
        val second = open(shadowOf(first).nextStartedActivity, ChangephoneVerifitionActivity::class.java)
        second.type("et_code", second.code("tv_get_code", "13900000002") + "9")
        second.click("tv_submit")
        TestEnv.idleUntil { toast() == "验证码错误" }
        assertEquals("13800000001", LoginSp.getphone())
        // A wrong code leaves the stored phone unchanged and both screens open.
        assertFalse(first.isFinishing || second.isFinishing)
    }

    @Test
    fun passwordRecoveryThroughThePhone() {
        server.addPlayer("bob", "oldpass1", "13700000003")
        var bean: ChangePhoneBean? = null
        var failure: Int? = null
        // Account lookup for recovery answers the change listener, not the login listener.
        GameSDkConstant.setChangeListener(object : CallBackListener<ChangePhoneBean> {
            override fun onSuccess(t: ChangePhoneBean) { bean = t }
            override fun onFailure(code: Int, msg: String) { failure = code }
        })
        val start = Robolectric.buildActivity(ChangePassWordActivity::class.java).setup().get()
        start.type("et_account", "bob")
        // A known account yields a ChangePhoneBean whose uid is also stored in LoginSp, and
        // ChangePasswordVerificationPhone is started.
        start.click("tv_next")
        TestEnv.idleUntil { bean != null }
        assertEquals(bean!!.uid, LoginSp.uid)
        assertNull(failure)
        val phone = open(shadowOf(start).nextStartedActivity, ChangePasswordVerificationPhone::class.java)
        phone.type("et_phone", "13700000003")
        phone.type("et_code", phone.code("tv_get_code", "13700000003"))
        phone.type("et_new_password", "newpass2")
        phone.click("tv_submit")
        TestEnv.idleUntil { phone.isFinishing }
        // The verification request carries the uid from the lookup; afterwards only the new
        // password logs in.
        assertEquals(bean!!.uid, server.received("/api/user/verifyCodeV3").single().fields["uid"])
        assertTrue(login("bob", "newpass2"))
        assertFalse(login("bob", "oldpass1"))
    }

    @Test
    fun passwordRecoveryRefusesEmptyOrUnknownAccount() {
        var failure: Int? = null
        GameSDkConstant.setChangeListener(object : CallBackListener<ChangePhoneBean> {
            override fun onSuccess(t: ChangePhoneBean) {}
            override fun onFailure(code: Int, msg: String) { failure = code }
        })
        val start = Robolectric.buildActivity(ChangePassWordActivity::class.java).setup().get()
        // An empty account is refused on the device; the single forgetPasswordV3 request counted
        // at the end comes from the second click.
        start.click("tv_next")
        assertEquals(str("please_input_account"), toast())
        start.type("et_account", "nobody")
        start.click("tv_next")
        TestEnv.idleUntil { failure != null }
        // The server's 404 for an unknown account is passed to onFailure, and no screen is
        // started.
        assertEquals(404, failure)
        assertEquals("账号不存在", toast())
        assertNull(shadowOf(start).nextStartedActivity)
        assertEquals(1, server.received("/api/user/forgetPasswordV3").size)
    }

    @Test
    fun bindQuestionChecksFieldsThenPosts() {
        server.addPlayer("alice", "secret1", "13800000001")
        assertTrue(login("alice", "secret1"))
        val screen = Robolectric.buildActivity(BindQuestionActivity::class.java).setup().get()
        // The screen fills in the logged-in player's phone, which get-code then uses.
        assertEquals("13800000001", screen.view<TextView>("tv_phone").text.toString())
        val code = screen.code("tv_getcode", "13800000001")
        // Submit checks question, answer and code in that order, each with its own toast; the
        // screen stays open until all three are filled.
        screen.click("tv_submit")
        assertEquals(str("please_input_question"), toast())
        screen.type("et_question", "pet?")
        screen.click("tv_submit")
        assertEquals(str("please_input_answer"), toast())
        screen.type("et_answer", "cat")
        screen.click("tv_submit")
        assertEquals(str("please_phone_code"), toast())
        assertFalse(screen.isFinishing)
        screen.type("et_code", code)
        screen.click("tv_submit")
        TestEnv.idleUntil { screen.isFinishing }
        // Only the listed fields are compared, so other fields in the request do not affect the
        // check.
        val sent = server.received("/user/bindPhoneByMb").single().fields
        assertEquals(mapOf("username" to "alice", "question" to "pet?", "answer" to "cat",
            "phone" to "13800000001", "code" to code), sent.filterKeys { it in listOf("username", "question", "answer", "phone", "code") })
    }
}

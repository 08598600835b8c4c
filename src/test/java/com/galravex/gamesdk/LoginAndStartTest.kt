/*
 * Drives the SDK end to end under Robolectric against a local HTTP server from TestEnv: init,
 * password login, the saved-account list, quick registration, token refresh and the database
 * upgrade. Each test checks what the server received, what LoginSp, AccountSp and the DBManager
 * database hold, and which screens started or finished. Results come from background work, so
 * every check on a listener or a request first waits in TestEnv.idleUntil.
 */
package com.galravex.gamesdk

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.galravex.gamesdk.TestEnv.click
import com.galravex.gamesdk.TestEnv.toast
import com.galravex.gamesdk.TestEnv.view
import com.galravex.gamesdk.base.CallBackListener
import com.galravex.gamesdk.buggly.BugReport
import com.galravex.gamesdk.callback.InitCallback
import com.galravex.gamesdk.db.DBManager
import com.galravex.gamesdk.db.entity.PayEntity
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.view.KeyRegisterActivity
import com.galravex.gamesdk.login.view.PasswordLoginActivity
import com.galravex.gamesdk.network.base.common.HttpRequestManager
import com.galravex.gamesdk.sp.AccountSp
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.ui.account.AccountManager
import com.galravex.gamesdk.utils.GameSDkConstant
import com.galravex.gamesdk.utils.ProxyUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class LoginAndStartTest {

    /**
     * Keeps only the latest result sent to the SDK's login listener, so a test that needs a fresh
     * result clears the field before waiting.
     */
    private class Listener : CallBackListener<LoginBean> {
        var player: LoginBean? = null
        var failure: Pair<Int, String>? = null
        override fun onSuccess(t: LoginBean) { player = t }
        override fun onFailure(code: Int, msg: String) { failure = code to msg }
    }

    private fun listen() = Listener().also { GameSDkConstant.setLoginListener(it) }

    private fun screen() = Robolectric.buildActivity(PasswordLoginActivity::class.java).setup().get()

    /**
     * Returns right after the tap; the login completes later, so callers wait on the listener and
     * not on this activity.
     */
    private fun login(account: String, password: String) = screen().apply {
        view<EditText>("et_account").setText(account)
        view<EditText>("et_password").setText(password)
        click("tv_login")
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each started screen is
     * handed out once and a later call waits for the next one.
     */
    private fun started(from: Activity): Intent {
        var next: Intent? = null
        TestEnv.idleUntil { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    private fun accounts() = DBManager.getInstance().passwordLoginAccountDao().findAll()

    /**
     * The refused first init must toast the failure and never call initSuccess, which leaves
     * code[0] at 0. The second init reports 200, and two getPromoteAmount requests arrive across
     * both inits. Init also installs BugReport as the default handler, and that handler must
     * upload a later crash once and still pass it to the test's own handler.
     */
    @Test
    fun initReportsTheServersCodeShowsARefusalAndHandsACrashToTheGameOnce() {
        val server = TestEnv.server()
        server.refuseInit(true)
        val code = intArrayOf(0)
        val callback = object : InitCallback {
            override fun initSuccess(code0: Int) { code[0] = code0 }
        }
        // Synchronized because the game thread adds the crash while the test thread polls the
        // list.
        val heard = Collections.synchronizedList(mutableListOf<Throwable>())
        Thread.setDefaultUncaughtExceptionHandler { _, e -> heard += e }
        GameSDkConstant.init(RuntimeEnvironment.getApplication(), callback)
        TestEnv.idleUntil { toast() == "初始化失败" }
        assertEquals(0, code[0])
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is BugReport)
        server.refuseInit(false)
        GameSDkConstant.init(RuntimeEnvironment.getApplication(), callback)
        TestEnv.idleUntil { code[0] != 0 }
        assertEquals(200, code[0])
        assertEquals(2, server.received("/api/user/getPromoteAmount").size)
        // A game thread crashes after the second init: posted once, and the game's handler hears it.
        val crash = RuntimeException("game crash")
        val game = thread { throw crash }
        TestEnv.idleUntil { heard.isNotEmpty() }
        assertEquals(listOf<Throwable>(crash), heard)
        assertEquals(1, server.received("/logstores/996-gm-sdk-error/track").size)
        game.interrupt() // ends BugReport's 2 s wait on the crashed thread
        game.join()
        server.stop()
    }

    /**
     * A good login must store the callback's uid and token, plus the name and phone, in LoginSp,
     * and keep the typed pair in the database. A wrong password must reach onFailure with the
     * server's 401, toast the same text, keep the screen open and send the token from the first
     * login.
     */
    @Test
    fun passwordLoginIsStoredAndAWrongPasswordIsReported() {
        val (server, _) = TestEnv.start()
        server.addPlayer("alice", "secret1", "13800000001")
        val l = listen()
        val first = login("alice", "secret1")
        // Read before the login completes, while no account is saved yet, so the drop-down toggle
        // is hidden.
        assertEquals(View.GONE, first.view<View>("tv_account_drop").visibility)
        TestEnv.idleUntil { l.player != null }
        assertEquals(listOf(l.player!!.uid, l.player!!.token, "alice", "13800000001"),
            listOf(LoginSp.uid, LoginSp.token, LoginSp.getUserName(), LoginSp.getphone()))
        // The preferences keep the password only as its SHA-256, never in clear text.
        assertEquals("alice" to "5b11618c2e44027877d0cd0921ed166b9f176f50587fc91e7534dd2946db77d6",
            AccountSp.getAccount() to AccountSp.getPassword())
        assertEquals(listOf("alice" to "secret1"), accounts().map { it.account to it.password })

        val second = login("alice", "wrong")
        TestEnv.idleUntil { l.failure != null }
        assertEquals(401 to "账号或密码错误", l.failure)
        assertEquals("账号或密码错误", toast())
        assertFalse(second.isFinishing)
        // Header names are looked up lower-case in the server's record, and last() picks the
        // failed second request.
        assertEquals(LoginSp.token, server.received("/api/user/login").last().headers["x-token"])
        server.stop()
    }

    /**
     * After alice and then bob log in, a fresh screen lists bob first. Picking the second entry
     * fills both fields from alice's row. Logging in again moves alice to the top while her row
     * keeps its id, so a repeat login updates the row instead of adding one.
     */
    @Test
    fun savedAccountsAreOfferedNewestFirstAndUpdatedInPlace() {
        val (server, _) = TestEnv.start()
        server.addPlayer("alice", "secret1", null)
        server.addPlayer("bob", "secret2", null)
        val l = listen()
        login("alice", "secret1")
        TestEnv.idleUntil { l.player?.userName == "alice" }
        login("bob", "secret2")
        TestEnv.idleUntil { l.player?.userName == "bob" }
        val aliceId = accounts().single { it.account == "alice" }.id

        val again = screen()
        assertEquals(View.VISIBLE, again.view<View>("tv_account_drop").visibility)
        again.click("tv_account_drop")
        val list = again.view<LinearLayout>("ll_account_list")
        assertEquals(View.VISIBLE, list.visibility)
        // Each child is a TextView with one account name, with the most recent login first.
        assertEquals(listOf("bob", "alice"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        list.getChildAt(1).performClick()
        assertEquals("alice" to "secret1",
            again.view<EditText>("et_account").text.toString() to again.view<EditText>("et_password").text.toString())
        again.click("tv_login")
        TestEnv.idleUntil { l.player?.userName == "alice" }
        val rows = accounts()
        assertEquals(listOf("alice", "bob"), rows.map { it.account })
        assertEquals(aliceId, rows[0].id)
        server.stop()
    }

    /**
     * Quick register must fetch one guest account and open KeyRegisterActivity with it as extras.
     * Confirming there logs the player in with reigster set to 1 and saves the account to
     * AccountSp and the database. The stored password must differ from the clear one, and both
     * screens must finish.
     */
    @Test
    fun quickAccountIsOfferedRegisteredAndSaved() {
        val (server, _) = TestEnv.start()
        val l = listen()
        val login = screen()
        login.click("tv_quick_register")
        val offer = started(login)
        assertEquals(KeyRegisterActivity::class.java.name, offer.component!!.className)
        assertEquals(1, server.received("/api/user/guestReg").size)
        val account = offer.getStringExtra("account")!!
        val password = offer.getStringExtra("password")!!
        val key = Robolectric.buildActivity(KeyRegisterActivity::class.java, offer).setup().get()
        assertTrue(key.view<TextView>("tv_account").text.contains(account))
        assertTrue(key.view<TextView>("tv_password").text.contains(password))
        key.click("tv_register")
        TestEnv.idleUntil { l.player != null }
        assertEquals(account to 1, l.player!!.userName to l.player!!.reigster)
        assertEquals(account, AccountSp.getAccount())
        assertNotEquals(password, AccountSp.getPassword())
        assertEquals(listOf(account), accounts().map { it.account })
        assertTrue(login.isFinishing && key.isFinishing)
        server.stop()
    }

    /**
     * After a login, RefreshToken following a fresh init must report alice again. With a token the
     * server never issued, RefreshToken must instead open PasswordLoginActivity, clear uid and
     * token, and drop X-Token from the interceptor headers.
     */
    @Test
    fun refreshTokenKeepsAValidLoginAndDropsAnUnknownOne() {
        val (server, _) = TestEnv.start()
        server.addPlayer("alice", "secret1", null)
        val l = listen()
        login("alice", "secret1")
        TestEnv.idleUntil { l.player != null }
        // Cleared so that the wait below ends only on the result of RefreshToken.
        l.player = null
        // The game starts again: init must put the stored token on the new client.
        GameSDkConstant.init(RuntimeEnvironment.getApplication(), object : InitCallback {
            override fun initSuccess(code: Int) {}
        })
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        AccountManager.RefreshToken(game)
        TestEnv.idleUntil { l.player != null }
        assertEquals("alice", l.player!!.userName)

        LoginSp.token = "unknown"
        AccountManager.RefreshToken(game)
        assertEquals(PasswordLoginActivity::class.java.name, started(game).component!!.className)
        assertEquals("" to "", LoginSp.uid to LoginSp.token)
        assertFalse(HttpRequestManager.getHttpInterceptor().headers.containsKey("X-Token"))
        server.stop()
    }

    /**
     * Builds a version 2 database by hand with one row per table and opens it through DBManager.
     * The database must end at version 3 with both rows kept, and the pay DAO then inserts, finds
     * and deletes rows on the upgraded table.
     */
    @Test
    fun version2DatabaseMigratesAndPayRecordsAreKept() {
        val (server, _) = TestEnv.start()
        val path = GameSDkConstant.getContext().getDatabasePath("gamesdk.db")
        path.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(path, null).apply {
            execSQL("CREATE TABLE `password_login_account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account` TEXT, `password` TEXT, `time` INTEGER NOT NULL)")
            execSQL("CREATE TABLE `payentity` (`orderId` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`orderId`))")
            execSQL("INSERT INTO payentity VALUES ('old', 1)")
            execSQL("INSERT INTO password_login_account (account, password, time) VALUES ('alice', 'secret1', 1)")
            // setVersion writes SQLite's user_version, which is read on open to decide that an
            // upgrade from version 2 runs.
            version = 2
            close()
        }
        val db = DBManager.getInstance()
        val pay = db.payDao()
        // The version 2 pay table had no id column, so the kept row reads 0 there.
        assertEquals(listOf("old" to 0), pay.findAll().map { it.orderId to it.id })
        assertEquals(3, db.openHelper.readableDatabase.version)
        assertEquals(listOf("alice"), db.passwordLoginAccountDao().findAll().map { it.account })
        pay.insert(PayEntity().apply { orderId = "new"; time = 5 })
        assertEquals(listOf("new", "old"), pay.findAll().map { it.orderId })
        assertEquals(5L, pay.findOne("new")!!.time)
        pay.deleteOne("new")
        assertNull(pay.findOne("new"))
        pay.deleteALL()
        assertTrue(pay.findAll().isEmpty())
        server.stop()
    }
}

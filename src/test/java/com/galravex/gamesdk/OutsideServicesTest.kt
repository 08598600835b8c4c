/*
 * Checks the SDK's bridges to outside services: payment through AlipayManager, the ad and
 * analytics config singletons, crash, device and log reports, the box-login broadcast and
 * CollectUtils. Entry points such as PayTask, BaiduAction, AppLog, UMConfigure and Tracking keep a
 * calls list. Each test clears that list and then compares it whole, which fixes the exact order
 * and arguments the SDK passed. Reports sent over HTTP are read back from a local server through
 * record, and after stops every server a test started and resets the statics the tests change.
 */
package com.galravex.gamesdk

import android.app.Activity
import android.content.Intent
import android.content.ContextWrapper
import android.telephony.TelephonyManager
import com.alipay.sdk.app.PayTask
import com.baidu.mobads.action.BaiduAction
import com.bytedance.applog.AppLog
import com.bytedance.applog.GameReportHelper
import com.galravex.gamesdk.broadcast.Box996BroadcastReceiver
import com.galravex.gamesdk.buggly.BugReport
import com.galravex.gamesdk.buggly.DeviceInfo
import com.galravex.gamesdk.buggly.LogReport
import com.galravex.gamesdk.buggly.ThirdLogReport
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.ui.pay.AlipayManager
import com.galravex.gamesdk.utils.*
import com.kuaishou.stub.KsReport
import com.reyun.tracking.sdk.Tracking
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.util.Base64
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class OutsideServicesTest {
    /**
     * A getter, so each use reads the application of the current test run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val servers = mutableListOf<StandInServer>()
    /**
     * Read when the test instance is built, before any test replaces the default handler, so after
     * can restore it.
     */
    private val oldHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun after() {
        servers.forEach { it.stop() }
        PayTask.answerPaid = false
        HttpConstant.collectUrl = ""
        HttpConstant.SDK_APPID = ""
        Thread.setDefaultUncaughtExceptionHandler(oldHandler)
    }

    private fun server() = TestEnv.server().also { servers += it }
    private fun started() = TestEnv.start().first.also { servers += it }

    /** The one record a log store received. */
    private fun record(s: StandInServer, store: String): JSONObject {
        // Waits for the first post to this store, then requires exactly one and returns the first
        // entry of its __logs__ array.
        val path = "/logstores/$store/track"
        TestEnv.idleUntil { s.received(path).isNotEmpty() }
        val got = s.received(path)
        assertEquals(1, got.size)
        return JSONObject(got[0].body).getJSONArray("__logs__").getJSONObject(0)
    }

    /**
     * Each pay call uses a fresh activity and AlipayManager, and PayTask.answerPaid chooses the
     * result. With a callback, an unpaid result reaches onPayDefeat and a paid one reaches
     * onPaySuccess. Without a callback nothing is reported, yet the activity still finishes. All
     * three calls pass the order on to PayTask.
     */
    @Test
    fun alipayReportsUnpaidOrPaidAndFinishes() {
        PayTask.calls.clear()
        fun pay(paid: Boolean, listen: Boolean): String? {
            PayTask.answerPaid = paid
            var result: String? = null
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val alipay = AlipayManager()
            if (listen) alipay.setCallback(object : AlipayManager.Callback {
                override fun onPaySuccess() { result = "success" }
                override fun onPayDefeat() { result = "defeat" }
            })
            alipay.pay(activity, "order")
            // Waits for the activity to finish and, when a callback is set, for its result as
            // well.
            TestEnv.idleUntil { activity.isFinishing && (result != null || !listen) }
            return result
        }
        assertEquals("defeat", pay(false, true))
        assertEquals("success", pay(true, true))
        assertNull(pay(true, false))
        assertEquals(listOf("order", "order", "order"), PayTask.calls)
    }

    /**
     * BaiduAction must see the BaiDuConfig calls in order. init_baidu adds the print-log switch
     * and the activation interval, and the amount given to pay_baidu arrives as purchase_money.
     * The register call on KuaiShouConfig must reach KsReport.
     */
    @Test
    fun baiduAndKuaishouReportTheirActions() {
        BaiduAction.calls.clear()
        KsReport.calls.clear()
        BaiDuConfig.instance().run { init_baidu(42L, "secret"); login_baidu(); register_baidu(); pay_baidu(6L); create() }
        KuaiShouConfig.instance().onRegister()
        assertEquals(listOf("setPrintLog(false)", "init(42)", "setActivateInterval(1)", "logAction(LOGIN)",
            "logAction(REGISTER)", "logAction(PURCHASE, {\"purchase_money\":6})", "logAction(CREATE_ROLE)"), BaiduAction.calls)
        assertEquals(listOf("onRegister"), KsReport.calls)
    }

    /**
     * DouYingConfig.init must pass the id and channel with fixed flags and then set the header
     * info. Registration and purchase reach GameReportHelper with their arguments unchanged, and
     * onResume and onPause reach AppLog.
     */
    @Test
    fun douyinInitReportsAndLifecycle() {
        AppLog.calls.clear()
        GameReportHelper.calls.clear()
        DouYingConfig.instance().run {
            init(app, "dy1", "ch1")
            onRegister("phone", true)
            setPurchase("gem", "pack", "CNY", 6, "o1", "alipay", true, 1)
            onResume(app); onPause(app)
        }
        assertEquals(listOf("init(dy1, ch1, uriConfig=0, enablePlay=true, abEnable=true, autoStart=true)",
            "setHeaderInfo({gender=female, level=8})", "onResume", "onPause"), AppLog.calls)
        assertEquals(listOf("onEventRegister(phone, true)",
            "onEventPurchase(gem, pack, CNY, 6, o1, alipay, true, 1)"), GameReportHelper.calls)
    }

    /**
     * init with an empty app id must not initialize, and the events that follow send nothing.
     * After init with um1, each event reaches MobclickAgent under its reserved name, with the pay
     * maps passed through.
     */
    @Test
    fun youmengReportsOnlyAfterInitWithAnAppId() {
        UMConfigure.calls.clear()
        MobclickAgent.calls.clear()
        val um = YouMengConfig.instance()
        fun events() { um.onRegister(app, "r"); um.onLogin(app, "l"); um.onCommitPay(app, mapOf("m" to "1")); um.onFinishPay(app, mapOf("m" to "2")) }
        um.init(app, "", "ch")
        events()
        assertTrue(UMConfigure.calls.isEmpty() && MobclickAgent.calls.isEmpty())
        um.init(app, "um1", "ch")
        events()
        assertEquals(listOf("init(um1, ch, 1)"), UMConfigure.calls)
        assertEquals(listOf("onEvent(__register, r)", "onEvent(__login, l)", "onEvent(__submit_payment, {m=1})",
            "onEvent(__finish_payment, {m=2})"), MobclickAgent.calls)
    }

    /**
     * An empty key must not reach Tracking at all. With a key, debug mode is switched on, both
     * payment calls carry CNY, and setPayment names alipay.
     */
    @Test
    fun trackingSkipsInitForAnEmptyKey() {
        Tracking.calls.clear()
        val t = TrackingConfig.instance()
        t.init(app, "", "ch")
        assertTrue(Tracking.calls.isEmpty())
        t.init(app, "key", "ch")
        t.setRegister("u1"); t.setLogin("u1"); t.setSubPayment("o1", 6f); t.setPayment("o1", 6f); t.exitSdk()
        assertEquals(listOf("initWithKeyAndChannelId(key, ch)", "setDebugMode(true)", "setRegisterWithAccountID(u1)",
            "setLoginSuccessBusiness(u1)", "setOrder(o1, CNY, 6.0)", "setPayment(o1, alipay, CNY, 6.0)", "exitSdk"), Tracking.calls)
    }

    /**
     * BugReport.register wraps the test's handler, and two crashes then go through it. The first
     * must be uploaded with its message under exceptionInfo= and passed on. The second is only
     * passed on, which leaves one record in the store.
     */
    @Test
    fun crashIsUploadedOnceAndHandedOn() {
        val s = server()
        val handed = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handed += e }
        BugReport.register(app)
        // The handler BugReport installed, captured so that both crashes go through the same
        // instance.
        val bug = Thread.getDefaultUncaughtExceptionHandler()!!
        // The handler sleeps 2 s after the upload: crash on threads of our own, woken at the end.
        fun crash(e: Throwable) = thread { bug.uncaughtException(Thread("game"), e) }
        val first = RuntimeException("first crash")
        val t1 = crash(first)
        assertTrue(record(s, "996-gm-sdk-error").getString("exceptionInfo=").contains("first crash"))
        TestEnv.idleUntil { first in handed }
        val second = IllegalStateException("second")
        val t2 = crash(second)
        TestEnv.idleUntil { second in handed }
        listOf(t1, t2).forEach { it.interrupt(); it.join() }
        assertEquals(1, s.received("/logstores/996-gm-sdk-error/track").size)
        // Woken, the crashed threads do not hand their crash on a second time.
        assertEquals(listOf(first, second), handed)
    }

    /**
     * With a SIM operator name and code set, DeviceInfo must report provider 2. showToast called
     * off the main thread must return within two seconds and still show its text.
     */
    @Test
    fun deviceInfoNamesTheCarrierByItsCodeAndToastsFromAnyThread() {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).apply {
            setSimOperatorName("中国联通")
            setSimOperator("46001")
        }
        assertEquals(2, DeviceInfo(app).provider)
        val caller = thread { DeviceInfo.showToast(app, "设备提示") }
        // A timed join makes a blocked caller fail the isAlive check instead of hanging the test.
        caller.join(2000)
        assertFalse(caller.isAlive)
        TestEnv.idleUntil { ShadowToast.getTextOfLatestToast() == "设备提示" }
    }

    /**
     * LogReport and ThirdLogReport each post one record to their own store with the given fields,
     * and ThirdLogReport adds appId from HttpConstant.SDK_APPID. collectUrl then points at a
     * stopped server, so the collect request cannot connect and that error reaches the http-error
     * store.
     */
    @Test
    fun logReportsPostOneRecordEach() {
        val s = started()
        LogReport.register(app, "3", "login")
        val log = record(s, "game-sdk-log")
        assertEquals("3" to "login", log.getString("num") to log.getString("page"))
        HttpConstant.SDK_APPID = "app9"
        ThirdLogReport.register("register", "快手", "注册", "56", "u1")
        val third = record(s, "guanggao")
        assertEquals(listOf("register", "快手", "注册", "56", "u1", "app9"),
            listOf("content", "thirdType", "module", "lines", "userid", "appId").map { third.getString(it) })
        // A transport failure of any request is reported to the log service.
        HttpConstant.collectUrl = StandInServer.start().also { it.stop() }.baseUrl()
        CollectUtils.initActivate(mutableMapOf("a" to "1"))
        assertTrue(record(s, "http-error").getString("error").contains("ConnectException"))
    }

    /**
     * A sticky 996_BOX_LOGIN broadcast must put its Base64-decoded token into LoginSp. Called
     * directly, the receiver removes the sticky intent it got, and its new token goes out as
     * x-token on the next collect request.
     */
    @Test
    fun boxLoginTokenRidesOnLaterRequests() {
        val s = started()
        app.sendStickyBroadcast(Intent("996_BOX_LOGIN")
            .putExtra("token", Base64.getEncoder().encodeToString("box-token".toByteArray())))
        TestEnv.idleUntil { LoginSp.token == "box-token" }
        // Robolectric keeps sticky broadcasts whatever removeStickyBroadcast says: watch the call.
        var removed: Intent? = null
        val box = Intent("996_BOX_LOGIN").putExtra("token", "Ym94LTI=")
        Box996BroadcastReceiver().onReceive(object : ContextWrapper(app) {
            override fun removeStickyBroadcast(i: Intent) { removed = i }
        }, box)
        assertSame(box, removed)
        assertEquals("box-2", LoginSp.token)
        CollectUtils.initActivate(mutableMapOf("a" to "1"))
        TestEnv.idleUntil { s.received("/api/collect/collect").isNotEmpty() }
        assertEquals("box-2", s.received("/api/collect/collect")[0].headers["x-token"])
    }

    /**
     * Without collectUrl the collect request goes to TestEnv's server. Once collectUrl is set, the
     * next request goes there instead, and each request carries its map's device value.
     */
    @Test
    fun collectPostsItsMapToTheCollectAddressOrBase() {
        val s = started()
        val collect = StandInServer.start().also { servers += it }
        CollectUtils.initActivate(mutableMapOf("device" to "d1"))
        HttpConstant.collectUrl = collect.baseUrl()
        CollectUtils.initActivate(mutableMapOf("device" to "d2"))
        for ((srv, d) in listOf(s to "d1", collect to "d2")) {
            TestEnv.idleUntil { srv.received("/api/collect/collect").isNotEmpty() }
            assertEquals(listOf(d), srv.received("/api/collect/collect").map { it.fields["device"] })
        }
    }
}

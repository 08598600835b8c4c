/*
 * Drives the analytics client through its own entry points and the game SDK's wrappers, then
 * checks what reaches the test server for each path: field values, event names, interval flags,
 * statuses and how many requests went out. Reported times follow the seconds a test idles the
 * heartbeat looper. Most tests call start first, and wait polls the server until enough requests
 * for a path have arrived.
 */
package com.galravex.gamesdk

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_PHONE_STATE
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import com.bun.miitmdid.core.MdidSdkHelper
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.permission.PermissionFragment
import com.galravex.gamesdk.ui.pay.bean.PayBean
import com.galravex.gamesdk.utils.AidSdk
import com.galravex.gamesdk.utils.ZXSKConfig
import com.u2020.sdk.logging.ComberAgent
import com.u2020.sdk.logging.CottonHelper
import com.u2020.sdk.logging.InitConfig
import com.u2020.sdk.logging.OAIDObserver
import com.u2020.sdk.logging.core.ActivationChecker
import com.u2020.sdk.logging.core.EventDispatcher
import com.u2020.sdk.logging.core.HeartbeatThread
import com.u2020.sdk.logging.util.DigestUtil
import com.u2020.sdk.logging.util.SingletonHolder
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.StandInServer.Received
import java.time.Duration

/**
 * The analytics client (com.u2020.sdk.logging) against the stand-in server. Its classes are
 * instrumented so that its wall clock (TimeSource) is Robolectric's fake clock, which the
 * heartbeat's 300 s rule needs. HeartbeatThread is a process-wide singleton that schedules init and
 * activation once, when its looper starts: [start] quits the one a test before left and forgets
 * it, as a new process would, so every test starts the client afresh.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.u2020.sdk.logging"])
class AnalyticsClientTest {
    private lateinit var server: StandInServer
    private lateinit var thread: HeartbeatThread
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use parses a fresh object; a put on it never carries over to the next
     * use.
     */
    private val role get() = JSONObject("""{"server_id":"s1","role_id":"r1","role_name":"Hero"}""")

    @Before fun setUp() { server = TestEnv.server() }
    @After fun tearDown() = server.stop()

    private fun field(c: Class<*>, name: String) = c.getDeclaredField(name).apply { isAccessible = true }

    /**
     * Also clears the OAID and user an earlier test left; with no config it initialises through
     * ZXSKConfig against the server's URL, else through ComberAgent.init.
     */
    private fun start(config: InitConfig? = null) {
        val holder = field(HeartbeatThread::class.java, "INSTANCE_HOLDER").get(null)
        val instance = field(SingletonHolder::class.java, "instance")
        (instance.get(holder) as HeartbeatThread?)?.let { if (it.isAlive) it.looper.quit() }
        instance.set(holder, null)
        // Cleared along with the holder's instance, so neither field still refers to the old
        // thread.
        field(HeartbeatThread::class.java, "INSTANCE").set(null, null)
        ComberAgent.setOaid("")
        EventDispatcher.setUser(null, null)
        if (config == null) ZXSKConfig.instance().init(app, "7", "key", "secret", server.baseUrl(), "android")
        else ComberAgent.init(config)
        thread = HeartbeatThread.getInstance()
    }

    private fun config(session: Long, skip: Boolean) = InitConfig.Builder.create(app).setAppId(7)
        .setDomain(server.baseUrl()).setSessionTime(session).skipSession(skip).build()

    /**
     * Advances the heartbeat looper's clock by the given seconds and runs whatever falls due; the
     * times in reports come from these calls.
     */
    private fun idle(seconds: Long) = shadowOf(thread.looper).idleFor(Duration.ofSeconds(seconds))

    /**
     * Returns every request received for the path so far, once at least n have arrived, so tests
     * index them by send order.
     */
    private fun wait(path: String, n: Int): List<Received> {
        TestEnv.idleUntil { server.received(path).size >= n }
        return server.received(path)
    }

    /**
     * The event and its data arrive as a JSON string in the "event" field; the !! fails the test
     * when a request lacks it.
     */
    private fun Received.event() = JSONObject(fields["event"]!!)
    private fun Received.data() = event().getJSONObject("data")

    @Test
    fun initReportsToTheDomainAfterItsDelay() {
        start()
        assertTrue(thread.isAlive)
        // The action goes out at once while init is still pending, so after four seconds /sdk/init
        // is empty; one more second makes 5, the init_time expected.
        idle(4)
        ComberAgent.onAction("mark")
        wait("/sdk/event", 1)
        assertTrue(server.received("/sdk/init").isEmpty())
        idle(1)
        val f = wait("/sdk/init", 1)[0].fields
        assertEquals("5", f["init_time"])
        assertEquals(listOf("7", "key", "android", "1", "100000", "100000"),
            listOf("app_id", "app_key", "platform", "channel", "agent", "site").map { f[it] })
        // Must match the id DigestUtil gives in this process, whether ANDROID_ID or the stored
        // UUID.
        assertEquals(DigestUtil.getDeviceId(app), f["device_id"])
    }

    @Test
    fun eventsAndConversionsCarryUserOaidAndDevice() {
        start()
        ComberAgent.setOaid("oaid-1")
        ZXSKConfig.instance().onRegister("u1", "alice")
        ComberAgent.onAction("custom", JSONObject().put("k", 1))
        ComberAgent.onIntervalAction("stay")
        ZXSKConfig.instance().onLogin("u2", "bob")
        val events = wait("/sdk/event", 5)
        val uploads = wait("/sdk/upload", 2)
        // Registering emits onRegister and onLogin as events but only onRegister as an upload, so
        // five calls' worth of events against two uploads; only onIntervalAction sets interval.
        assertEquals(listOf("onRegister", "onLogin", "custom", "stay", "onLogin"), events.map { it.event().getString("name") })
        assertEquals(listOf(false, false, false, true, false), events.map { it.event().getBoolean("interval") })
        // The user stays u1 until the second login switches it to u2.
        assertEquals(listOf("u1", "u1", "u1", "u1", "u2"), events.map { it.fields["user"] })
        assertEquals(listOf("onRegister", "onLogin"), uploads.map { it.event().getString("name") })
        assertEquals(listOf("u1", "u2"), uploads.map { it.fields["user"] })
        // The user name passed at registration is sent as captcha.
        assertEquals("alice", events[0].fields["captcha"])
        assertEquals(3, uploads[0].data().getInt("reg_type"))
        // The login sent with the registration carries the same time as the registration.
        assertEquals(events[1].data().getLong("reg_time"), events[1].data().getLong("login_time"))
        assertEquals(1, events[2].data().getInt("k"))
        // The OAID set after start reaches every report, events and uploads alike.
        for (r in events + uploads) {
            assertEquals("oaid-1", r.fields["oaid"])
            assertEquals(DigestUtil.getDeviceId(app), r.fields["device_id"])
        }
    }

    @Test
    fun paymentStagesCarryTheirStatusAndTheGameRole() {
        start()
        val bean = PayBean().apply { server_id = "s1"; server_name = "One"; role_id = "r1"; role_name = "Hero" }
        CottonHelper.onCheckout("p1", "Gold", "desc", 6f, "o1")
        CottonHelper.onViewPayment(JSONObject().put("order_id", "o1"))
        // An onViewPayment without order_id sends nothing, which is why eight calls give seven
        // events.
        CottonHelper.onViewPayment(JSONObject())
        CottonHelper.onAddPaymentChannel(2, JSONObject().put("order_id", "o1"))
        CottonHelper.onPurchase("p1", "Gold", "desc", 6f, "o1", 2, true, "ok")
        CottonHelper.onPurchase("p1", "Gold", "desc", 6f, "o2", 2, false, null)
        ZXSKConfig.instance().setOrder("p3", "Gold", "CNY", 6f, "card", bean)
        ZXSKConfig.instance().purchase("p3", "Gold", "CNY", 6f, "card", 3, true, "paid", bean)
        val events = wait("/sdk/event", 7)
        val uploads = wait("/sdk/upload", 5)
        // Status per call: checkout 11, viewing 12, adding a channel 13, success 1, failure 14;
        // setOrder reports 11 and purchase 1. Viewing and adding a channel upload nothing, hence
        // five uploads.
        assertEquals(listOf(11, 12, 13, 1, 14, 11, 1), events.map { it.data().getInt("order_status_id") })
        assertEquals(listOf(11, 1, 14, 11, 1), uploads.map { it.data().getInt("order_status_id") })
        assertEquals(2, events[2].data().getInt("pay_way_id"))
        assertEquals(3, events[6].data().getInt("pay_way_id"))
        // Only the ZXSKConfig calls pass a PayBean, so only the last two events carry its role
        // fields and an order id starting with the "card" argument.
        for (d in events.takeLast(2).map { it.data() }) {
            assertEquals(listOf("s1", "One", "r1", "Hero"),
                listOf("server_id", "server_name", "role_id", "role_name").map { d.getString(it) })
            assertTrue(d.getString("order_id").startsWith("card"))
        }
    }

    @Test
    fun bindAndGameActionsAreCheckedAndAction6IsAnInterval() {
        start()
        CottonHelper.onStart()
        CottonHelper.onBind(role)
        // role is fresh here, so only role_name is empty; such a bind, like a null one, sends
        // neither an event nor an upload.
        CottonHelper.onBind(role.put("role_name", ""))
        CottonHelper.onBind(null)
        CottonHelper.onGameAction(role.put("action_id", 3))
        CottonHelper.onGameAction(role.put("action_id", 6))
        CottonHelper.onGameAction(role.put("action_id", 7))
        // A fresh role has no action_id, so this call, like action 7, reports nothing.
        CottonHelper.onGameAction(role)
        CottonHelper.onView(30)
        val events = wait("/sdk/event", 5)
        val uploads = wait("/sdk/upload", 3)
        assertEquals(listOf("onStart", "onBind", "onGameAction", "onGameAction", "onView"), events.map { it.event().getString("name") })
        // Action 6 and onView are interval events; start, bind and action 3 are not.
        assertEquals(listOf(false, false, false, true, true), events.map { it.event().getBoolean("interval") })
        // Three uploads, with action ids 2, 3 and 6 in that order.
        assertEquals(listOf(2, 3, 6), uploads.map { it.data().getInt("action_id") })
        assertEquals(30, events[4].data().getInt("sdk_action_id"))
    }

    @Test
    fun heartbeatRunsWhileOnlineWithOneSign() {
        start()
        // Ten idle seconds before login put the first beat, sent as soon as the user logs in, at
        // heartbeat_time 10.
        idle(10)
        ZXSKConfig.instance().onLogin("u1", "alice")
        wait("/sdk/heartbeat", 1)
        // One 60 s interval later the second beat goes at 70 with the same session start and sign.
        idle(60)
        val beats = server.received("/sdk/heartbeat").map { it.fields }
        assertEquals(2, beats.size)
        assertEquals(listOf("10", "70"), beats.map { it["heartbeat_time"] })
        assertEquals(listOf("10", "10"), beats.map { it["session_start_time"] })
        assertEquals(listOf("60", "60"), beats.map { it["interval"] })
        assertEquals("u1", beats[1]["user"])
        assertTrue(beats[0]["sign"]!!.isNotEmpty())
        assertEquals(beats[0]["sign"], beats[1]["sign"])
        // Offline for 180 s no beat is sent and the clock reaches 250; going online then sends a
        // beat at once with session start 250 and a new sign.
        CottonHelper.onLine(false)
        idle(180)
        assertEquals(2, server.received("/sdk/heartbeat").size)
        CottonHelper.onLine(true)
        val again = wait("/sdk/heartbeat", 3)[2].fields
        assertEquals("250", again["session_start_time"])
        assertNotEquals(beats[0]["sign"], again["sign"])
    }

    @Test
    fun heartbeatRenewsTheSignAfter300sAndSendsNothingWhileSkipped() {
        // With a 300 s session the first two beats share a sign; after re-init to 301 and a
        // further 300 and 301 idle seconds the clock is 10 + 300 + 300 + 301 = 911, where the
        // fourth beat starts a new session with a new sign.
        start(config(300, false))
        idle(10)
        CottonHelper.onLine(true)
        wait("/sdk/heartbeat", 1)
        idle(300)
        ComberAgent.init(config(301, false))
        idle(300)
        idle(301)
        val beats = server.received("/sdk/heartbeat").map { it.fields }
        assertEquals(listOf("300", "300", "301", "301"), beats.map { it["interval"] })
        assertEquals(listOf("10", "10", "10", "911"), beats.map { it["session_start_time"] })
        assertEquals(1, beats.take(3).map { it["sign"] }.distinct().size)
        assertNotEquals(beats[2]["sign"], beats[3]["sign"])
        // With skipSession true, 600 idle seconds send nothing; turning it off again lets one beat
        // out within 60 s.
        ComberAgent.init(config(60, true))
        idle(600)
        assertEquals(4, server.received("/sdk/heartbeat").size)
        ComberAgent.init(config(60, false))
        idle(60)
        assertEquals(5, server.received("/sdk/heartbeat").size)
    }

    @Test
    fun activationWaitsForTheAttemptLimitAndHappensOnce() {
        start()
        // Without an OAID or the phone permission, activation is still pending at 53 s and done at
        // 54 s; the extra minute shows it is sent once.
        idle(53)
        assertFalse(ActivationChecker.isActivated(app))
        assertTrue(server.received("/sdk/activate").isEmpty())
        idle(1)
        assertTrue(ActivationChecker.isActivated(app))
        idle(60)
        assertEquals(1, server.received("/sdk/activate").size)
    }

    @Test
    fun anOaidActivatesAtTheNextCheck() {
        start()
        // No activation after six seconds; an OAID set then is picked up within the next six and
        // sent with the activation.
        idle(6)
        assertFalse(ActivationChecker.isActivated(app))
        ComberAgent.setOaid("oaid-9")
        idle(6)
        assertTrue(ActivationChecker.isActivated(app))
        assertEquals("oaid-9", server.received("/sdk/activate").single().fields["oaid"])
    }

    @Test
    fun aGrantedPhoneStatePermissionActivatesOnce() {
        start()
        shadowOf(app).grantPermissions(READ_PHONE_STATE)
        val fragment = PermissionFragment()
        // The app holds the permission, yet the callback's results deny READ_PHONE_STATE and grant
        // only CAMERA, and nothing activates.
        fragment.onRequestPermissionsResult(1, arrayOf(CAMERA, READ_PHONE_STATE), intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED))
        shadowOf(thread.looper).idle()
        assertFalse(ActivationChecker.isActivated(app))
        fragment.onRequestPermissionsResult(1, arrayOf(READ_PHONE_STATE), intArrayOf(PERMISSION_GRANTED))
        shadowOf(thread.looper).idle()
        assertTrue(ActivationChecker.isActivated(app))
        // A further minute sends no second activation.
        idle(60)
        assertEquals(1, server.received("/sdk/activate").size)
    }

    @Test
    fun oaidReachesObserversAndAidSdkKeepsOnlySupportedOnes() {
        val seen = mutableListOf<String>()
        ComberAgent.setOaid("")
        // An observer hears each OAID set after it registers; one registered later gets the
        // current value at once, and setting the empty value notifies neither.
        ComberAgent.registerOAIDObserver(OAIDObserver { seen += "a:$it" })
        ComberAgent.setOaid("o1")
        ComberAgent.registerOAIDObserver(OAIDObserver { seen += "b:$it" })
        ComberAgent.setOaid("")
        assertEquals(listOf("a:o1", "b:o1"), seen)
        try {
            HttpConstant.OAID = "old"
            // A null OAID from MdidSdkHelper leaves HttpConstant.OAID as it was; a value replaces
            // it.
            MdidSdkHelper.oaid = null
            AidSdk.instance().getOAID(app)
            assertEquals("old", HttpConstant.OAID)
            MdidSdkHelper.oaid = "dev-1"
            AidSdk.instance().getOAID(app)
            assertEquals("dev-1", HttpConstant.OAID)
        } finally {
            MdidSdkHelper.oaid = null
            HttpConstant.OAID = ""
        }
    }
}

/*
 * Exercises BaseHttpRequest through two small request classes for the relative url probe, one of
 * which adds a header of its own. send installs a callback, posts the request, waits for either
 * callback and returns whether it succeeded together with the failure bean. One test checks that
 * global and per-request headers reach the server while OkHttpClient's logger records nothing. The
 * other expects onRequestDefeat with a code and a message for bad bodies, HTTP errors, a refused
 * connection and an offline device.
 */
package com.galravex.gamesdk

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.base.common.HttpRequestManager
import com.galravex.gamesdk.network.bean.ResponseBean
import android.net.ConnectivityManager
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    private class Probe : BaseHttpRequest<ResponseBean<Any>>() {
        override fun setTypeReference() = object : TypeReference<ResponseBean<Any>>() {}
        override fun setUrl() = "probe"
    }

    private class HeaderProbe : BaseHttpRequest<ResponseBean<Any>>() {
        override fun setTypeReference() = object : TypeReference<ResponseBean<Any>>() {}
        override fun setUrl() = "probe"
        override fun addRequestHeaders(): Map<String, Any> = mapOf("X-Game" to "g1")
    }

    /**
     * The pair holds success and the bean given to onRequestDefeat, which is null on success; base
     * redirects only this one request.
     */
    private fun send(request: BaseHttpRequest<ResponseBean<Any>>, base: String? = null): Pair<Boolean, ResponseBean<*>?> {
        var defeat: ResponseBean<*>? = null
        var success = false
        request.apply {
            if (base != null) setBaseUrl(base)
            callback = object : BaseHttpRequest.Callback<ResponseBean<Any>>() {
                override fun onRequestSuccess(data: ResponseBean<Any>) { success = true }
                override fun onRequestDefeat(data: ResponseBean<*>) { defeat = data }
            }
        }.sendPostRequest()
        TestEnv.idleUntil { defeat != null || success }
        return success to defeat
    }

    @Test
    fun aPostWithOnlyHeadersIsSentAndAReleaseLogsNoTokenOrBody() {
        val (server, _) = TestEnv.start()
        // Added to HttpRequestManager for every later request, alongside the request's own header.
        HttpRequestManager.addHeaders(mapOf("X-Token" to "tok-1"))
        val logged = mutableListOf<String>()
        val okhttpLog = Logger.getLogger(OkHttpClient::class.java.name)
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        okhttpLog.addHandler(handler)
        assertTrue(send(HeaderProbe()).first)
        okhttpLog.removeHandler(handler)
        val got = server.received("/probe").single()
        assertEquals("g1" to "tok-1", got.headers["x-game"] to got.headers["x-token"])
        // Nothing may be logged at all, so neither the token header nor the body can appear in the
        // log.
        assertEquals(emptyList<String>(), logged)
        server.stop()
    }

    @Test
    fun everyKindOfFailureReachesOnRequestDefeatWithAMessage() {
        val (server, _) = TestEnv.start()
        // Answers by the first path segment: a body that is not JSON, a JSON null, an HTTP 500,
        // an HTTP 204 without a body.
        val odd = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val kind = ex.requestURI.path.split("/")[1]
                // Status 204 with length -1 sends no body, and the exchange is closed right away.
                if (kind == "none") {
                    ex.sendResponseHeaders(204, -1)
                    ex.close()
                    return@createContext
                }
                val body = (if (kind == "null") "null" else "not json").toByteArray()
                // Only err gets status 500. text and null return 200, so their failure comes from
                // the body itself.
                ex.sendResponseHeaders(if (kind == "err") 500 else 200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        // Binding port 0 takes a free port, and closing it straight away leaves a port that
        // nothing listens on, so connecting fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        val odds = "http://127.0.0.1:${odd.address.port}/"
        // The expected codes are 200 when the status was fine but the body unusable, 500 for the
        // server error, and -1 for the bodiless 204 and the refused connection.
        val cases = mapOf(odds + "text/" to 200, odds + "null/" to 200, odds + "err/" to 500,
            odds + "none/" to -1, "http://127.0.0.1:$closedPort/" to -1)
        for ((base, code) in cases) {
            val (success, defeat) = send(Probe(), base)
            assertFalse(base, success)
            // The base is passed as the assertion message, so a failure names its case.
            assertEquals(base, code, defeat!!.code)
            assertFalse(base, defeat.msg.isNullOrEmpty())
        }
        odd.stop(0)
        // Offline, OkHttp answers from its cache only (504 here) and the SDK says so on the main thread.
        shadowOf(getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // TestEnv's server is still running, so this failure comes from being offline alone.
        assertEquals(504, send(Probe()).second!!.code)
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast())
        server.stop()
    }
}

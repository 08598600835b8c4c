package com.galravex.gamesdk

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    private class Probe : BaseHttpRequest<ResponseBean<Any>>() {
        override fun setTypeReference() = object : TypeReference<ResponseBean<Any>>() {}
        override fun setUrl() = "probe"
    }

    @Test
    fun everyKindOfFailureReachesOnRequestDefeatWithAMessage() {
        val (server, _) = TestEnv.start()
        // Answers by the first path segment: a body that is not JSON, a JSON null, an HTTP 500.
        val odd = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val kind = ex.requestURI.path.split("/")[1]
                val body = (if (kind == "null") "null" else "not json").toByteArray()
                ex.sendResponseHeaders(if (kind == "err") 500 else 200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        val closedPort = ServerSocket(0).use { it.localPort }
        val odds = "http://127.0.0.1:${odd.address.port}/"
        val cases = mapOf(odds + "text/" to 200, odds + "null/" to 200, odds + "err/" to 500,
            "http://127.0.0.1:$closedPort/" to -1)
        for ((base, code) in cases) {
            var defeat: ResponseBean<*>? = null
            var success = false
            Probe().apply {
                setBaseUrl(base)
                callback = object : BaseHttpRequest.Callback<ResponseBean<Any>>() {
                    override fun onRequestSuccess(data: ResponseBean<Any>) { success = true }
                    override fun onRequestDefeat(data: ResponseBean<*>) { defeat = data }
                }
            }.sendPostRequest()
            TestEnv.idleUntil { defeat != null || success }
            assertFalse(base, success)
            assertEquals(base, code, defeat!!.code)
            assertFalse(base, defeat!!.msg.isNullOrEmpty())
        }
        odd.stop(0)
        server.stop()
    }
}

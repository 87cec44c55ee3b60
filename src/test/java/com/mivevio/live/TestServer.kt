/*
 * Helpers shared by the tests: a main-looper wait, a stored sign-in token, reflective reads of
 * private fields, and a MockWebServer that answers each request by its op query parameter and
 * records what the request sent. The server starts and writes its address to the live.host system
 * property while it is being built, so anything reading that property sees it only once a
 * TestServer exists. Tests preset replies with ok and read the sent form back with call.
 */
package com.mivevio.live

import android.os.Looper
import com.mivevio.live.app.MyApp
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.LockSupport
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until cond holds, for about ten seconds at most. */
fun idleUntil(cond: () -> Boolean) {
    repeat(1000) {
        // Idling before each check runs the main-looper tasks posted since the last round, so cond
        // sees their effects.
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        // The 10 ms park leaves time for other threads, such as the server's dispatcher, to finish
        // between rounds.
        LockSupport.parkNanos(10_000_000)
    }
    throw IllegalStateException("condition not met in time")
}

/** Writes the token as the sign-in, which lies outside this code, would. */
fun signIn() = MyApp.CONTEXT.getSharedPreferences("app_data", 0).edit().putString("token", "tok").commit()

/** A private field of the object, declared in cls. */
@Suppress("UNCHECKED_CAST")
fun <T> Any.field(name: String, cls: Class<*> = javaClass) = cls.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

/** A MockWebServer answering each op with the body set for it, and keeping each call's op and form fields. */
class TestServer {
    val answers = mutableMapOf<String, String>()
    /**
     * Copy-on-write because dispatch appends from the server's threads while tests read the list.
     */
    val calls = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Requests without an op, such as image or video fetches, are keyed by their path,
                // e.g. /video/avatar.png.
                val op = request.requestUrl!!.queryParameter("op") ?: request.path!!
                val body = request.body.readUtf8()
                // Form bodies become pairs, e.g. key=tok&id=b gives {key=tok, id=b}; pieces
                // without '=' are dropped.
                calls += op to if (request.getHeader("Content-Type")?.startsWith("multipart") == true) mapOf("multipart" to body)
                else body.split("&").filter { '=' in it }.associate {
                    it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
                }
                // An op with no preset answer gets code 1 with msg no answer.
                return MockResponse().setBody(answers[op] ?: """{"code":1,"msg":"no answer"}""")
            }
        }
        start()
        System.setProperty("live.host", url("/").toString())
    }

    /**
     * A later ok for the same op replaces the earlier answer, so replies can change mid-test.
     */
    fun ok(op: String, datas: String) { answers[op] = """{"code":0,"msg":"","datas":$datas}""" }
    /**
     * Null when op was never called.
     */
    fun call(op: String) = calls.lastOrNull { it.first == op }?.second
}

/*
 * Checks the app's networking against local HTTP servers under Robolectric. One test points two
 * Retrofit clients at a MockWebServer to show that a cookie set through one is sent by the other.
 * The other tests drive StartLiveViewModel against TestServer answers: failures must publish no
 * data, and the IM login must report success only for an answer carrying a non-empty signature.
 */
package com.mivevio.live

import com.mivevio.live.data.api.RetrofitClient
import com.mivevio.live.repository.datasource.RemoteDataSource
import com.mivevio.live.vm.main.StartLiveViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val t = TestServer()
    private val vm = StartLiveViewModel(RemoteDataSource())

    @After fun tearDown() { t.server.shutdown(); stopKoin() }

    @Test fun clientsShareOneCookieJarOnTheConfiguredHost() {
        val server = MockWebServer()
        server.enqueue(MockResponse().addHeader("Set-Cookie", "sid=abc; Path=/").setBody("""{"code":0,"msg":"","datas":null}"""))
        server.enqueue(MockResponse().setBody("""{"code":0,"msg":"","datas":null}"""))
        // Set before either client is built, so both send their requests to this server.
        System.setProperty("live.host", server.url("/").toString())
        runBlocking {
            RetrofitClient(0).service.getLiveType("k")
            RetrofitClient(1).service.getLiveType("k")
        }
        // The first request cannot carry the cookie yet. The second, made by a different client,
        // must carry it, which shows the jar is shared.
        assertNull(server.takeRequest().getHeader("Cookie"))
        assertEquals("sid=abc", server.takeRequest().getHeader("Cookie"))
        server.shutdown()
    }

    @Test fun failedAnswerAndUnreachableServerPublishNothing() {
        t.answers["getAllClass"] = """{"code":1,"msg":"请登录"}"""
        val failed = vm.getLiveCategory()
        idleUntil { failed.isCompleted }
        // Shutting the server makes the next call fail at the transport level, so the recorded
        // calls stay at the single request that received the code-1 answer.
        t.server.shutdown()
        val unreachable = vm.getLiveCategory()
        idleUntil { unreachable.isCompleted }
        assertEquals(1, t.calls.size)
        assertNull(vm.liveCategoryListBean.value)
    }

    @Test fun loginImFetchesSignatureThenInitsAndLogsIn() {
        signIn()
        fun login(answer: String): Boolean {
            t.answers["getIMUserSig"] = answer
            var done: Boolean? = null
            vm.loginIm("42") { done = it }
            idleUntil { done != null }
            return done!!
        }
        // The msg field holds a nested JSON string with the signature fields; the key sent is the
        // token that signIn left, and the member id is the one passed to loginIm.
        assertEquals(true, login("""{"code":0,"msg":"{\"sdkAppID\":\"1400000000\",\"identifier\":\"42\",\"userSig\":\"sig\"}"}"""))
        assertEquals(mapOf("key" to "tok", "member_id" to "42"), t.call("getIMUserSig"))
        // An otherwise valid answer with an empty userSig must still report failure.
        assertEquals(false, login("""{"code":0,"msg":"{\"sdkAppID\":\"1400000000\",\"identifier\":\"42\",\"userSig\":\"\"}"}"""))
        assertEquals(false, login("""{"code":1,"msg":"refused"}"""))
    }
}

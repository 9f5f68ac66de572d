/*
 * Tests the app's network stack through UnivApiService.fetchChatQr and through LocalApi. LocalApi
 * is a Retrofit interface built by OkHttpClientFactory with UnivNetConfig and pointed at a local
 * HttpServer. The server parses each request into a Received, queues it, and replies with the
 * current answer; setting slow makes it hold replies until stopServer releases them. Outcome
 * records what a UnivErrorObserver receives, and outcome() subscribes and blocks until onComplete.
 * Together they check several things: common parameters, signature and token; host choice by the
 * base-url header; how HTTP, envelope and network failures map to codes and toasts; dropping
 * answers after the activity dies; and form bodies.
 */
package com.evnotra.university.https

import android.content.SharedPreferences
import android.net.ConnectivityManager
import com.evnotra.lib.bznettools.BaseNetInterceptor
import com.evnotra.lib.bznettools.FormField
import com.evnotra.lib.bznettools.OkHttpClientFactory
import com.evnotra.university.AppTest
import com.evnotra.university.entity.QrCodeEntity
import com.evnotra.university.ui.search.SearchActivity
import com.evnotra.university.utils.PrefsHelper
import com.evnotra.university.waitUntil
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import io.reactivex.Observable
import okhttp3.HttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import java.math.BigInteger
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

class UnivApiServiceTest : AppTest() {
    /** A test-only API, built by the library like the app's TServer. */
    interface LocalApi {
        /**
         * The base-url header is a key, not a URL: the interceptor maps it to a host, and a null
         * or unknown key keeps the Retrofit base URL.
         */
        @GET("wx/university/restful/univ/app/chatqr.json")
        fun chatQr(@Header("base-url") baseUrl: String?, @Query("name") name: String, @Query("id") id: Int): Observable<QrCodeEntity>

        @POST("form.json")
        fun send(@Body @FormField form: Form): Observable<String>
    }

    data class Form(val name: String, val grade: String)

    /**
     * One request as the server saw it, with the query already split and URL-decoded.
     */
    class Received(val method: String, val path: String, val query: Map<String, String>, val headers: Headers, val body: String)

    /**
     * onFailure calls super so the base observer's toast still appears for assertFailure. Because
     * outcome() waits for completed even when a failure is expected, the failure path has to reach
     * onComplete as well.
     */
    class Outcome<T> : UnivErrorObserver<T>() {
        var data: T? = null
        var code: Int? = null
        var message: String? = null
        var completed = false
        override fun onNext(t: T) { data = t }
        override fun onFailure(code: Int, msg: String?) { this.code = code; message = msg; super.onFailure(code, msg) }
        override fun onComplete() { completed = true }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val received = LinkedBlockingQueue<Received>()
    /**
     * Status and body of every reply. It is volatile because tests change it on the test thread
     * while pool threads read it. The default is a success envelope named "local".
     */
    @Volatile private var answer = 200 to """{"error_code":0,"data":{"id":"7","name":"local","qr":""}}"""
    /**
     * While set, each handler blocks on release after recording the request, so the client gives
     * up first and reports a timeout.
     */
    @Volatile private var slow = false
    private val release = CountDownLatch(1)
    private val pool = Executors.newCachedThreadPool()
    /**
     * Port 0 lets the system choose a free port; localApi reads it back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = pool
        createContext("/") { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val body = exchange.requestBody.readBytes().decodeToString()
            // Queued before any wait on release, so a test can take() the request while its reply
            // is still held.
            received += Received(exchange.requestMethod, exchange.requestURI.path, query, exchange.requestHeaders, body)
            if (slow) release.await()
            val bytes = answer.second.toByteArray()
            exchange.sendResponseHeaders(answer.first, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun stopServer() {
        // Counting down first lets any handler still blocked by slow return before the server
        // stops and the pool is shut down.
        release.countDown()
        server.stop(0)
        pool.shutdownNow()
    }

    /**
     * The default targets the local server; any other base URL, such as an unresolvable host,
     * sends requests there instead.
     */
    private fun localApi(baseUrl: String = "http://127.0.0.1:${server.address.port}/") =
        OkHttpClientFactory.buildRetrofit(baseUrl, null, UnivNetConfig(app), null).create(LocalApi::class.java)

    /**
     * Blocks the test thread for up to 25000 ms until the observer completes.
     */
    private fun <T> outcome(observable: Observable<T>) =
        Outcome<T>().also { observable.subscribe(it); waitUntil(25000) { it.completed } }

    /**
     * The code and message given to onFailure and the toast text are checked separately because
     * they can differ, e.g. the 1702 toast adds the code in parentheses.
     */
    private fun assertFailure(observable: Observable<*>, code: Int, message: String, toast: String) {
        val failed = outcome(observable)
        assertEquals(code, failed.code)
        assertEquals(message, failed.message)
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
    }

    /**
     * BigInteger drops leading zero digits, so padStart restores the full 32 hex characters.
     */
    private fun md5(text: String) =
        BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())).toString(16).padStart(32, '0')

    /** The decoded seedit_signature: the hash, the seconds and the salt. */
    private fun signature(request: Received) = String(Base64.getUrlDecoder().decode(request.query["seedit_signature"])).split("_")

    /**
     * The percent-encoded UTF-8 form, with the space as %20, that the signature and form body are
     * expected to contain.
     */
    private val encodedName = "%E6%96%B0%E7%94%9F%20%E4%BA%A4%E6%B5%81" // 新生 交流

    @Test
    fun fetchChatQrReturnsTheStandInsChat() {
        // Goes through the app's own host choice, so id 101 is answered with that chat's id and
        // name.
        val chat = outcome(UnivApiService.fetchChatQr(app, 101)).data!!
        assertEquals("101", chat.id)
        assertEquals("计算机新生交流群", chat.name)
    }

    @Test
    fun errorEnvelopeReachesOnFailureWithItsCodeAndMessage() {
        // Id 9999 is answered with error_code 2001, which arrives as onFailure with no data.
        val failed = outcome(UnivApiService.fetchChatQr(app, 9999))
        assertEquals(2001, failed.code)
        assertEquals("群聊不存在", failed.message)
        assertNull(failed.data)
        assertEquals("群聊不存在", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun requestCarriesCommonParametersSignatureAndToken() {
        val api = localApi()
        assertEquals("local", outcome(api.chatQr(null, "新生 交流", 7)).data!!.name)
        // With no stored login, no access_token is sent and the signature's salt is "0".
        val anonymous = received.take()
        assertNull(anonymous.query["access_token"])
        assertEquals("0", signature(anonymous)[2])
        (PrefsHelper::class.java.getDeclaredField("configPrefs").apply { isAccessible = true }.get(null) as SharedPreferences)
            .edit().putInt("uid", 42).putString("AccessToken", "secret").commit()
        // before and sent bound the seconds in which the call ran, so __time and the signed time
        // are checked against a range, not one value.
        val before = System.currentTimeMillis() / 1000
        outcome(api.chatQr(null, "新生 交流", 7))
        val sent = before..System.currentTimeMillis() / 1000
        val request = received.take()
        assertEquals("univ", request.query["__p"])
        assertEquals("a", request.query["__t"])
        assertEquals("1.0.0", request.query["__v"])
        assertEquals("secret", request.query["access_token"])
        assertTrue(request.query["__time"]!!.toLong() in sent)
        val (hash, signedTime, salt) = signature(request)
        // The hash covers only the request's own query, id then name, and none of the common
        // parameters or the token.
        assertEquals(md5("id=7&name=$encodedName"), hash)
        assertTrue(signedTime.toLong() in sent)
        // After uid 42 is written to the prefs, the salt is that uid and the stored token is sent
        // as access_token.
        assertEquals("42", salt)
    }

    @Test
    fun baseUrlHeaderPicksTheRequestsHost() {
        val api = localApi()
        mapOf("api" to "service", "account" to "accounts", "common" to "shared", "upfile" to "upload").forEach { (key, host) ->
            ShadowLog.clear()
            assertEquals("计算机新生交流群", outcome(api.chatQr(key, "x", 101)).data!!.name)
            // The interceptor logs the URL it sends.
            val sent = ShadowLog.getLogsForTag("BzNetTool").last { it.msg.startsWith("method:") }.msg
            assertTrue(sent, sent.contains("final Url: https://$host.beta.example/wx/university/restful/univ/app/chatqr.json?"))
        }
        // A null key and an unknown key both leave the host alone, so the local server receives
        // the request at its plain path.
        listOf(null, "elsewhere").forEach { key ->
            assertEquals("local", outcome(api.chatQr(key, "x", 101)).data!!.name)
            assertEquals("/wx/university/restful/univ/app/chatqr.json", received.take().path)
        }
    }

    @Test
    fun aBaseUrlWithAPortKeepsThatPort() {
        val url = HttpUrl.get("https://service.beta.example/wx/chatqr.json?id=1").newBuilder()
        // applyBaseUrl is private, so it is called by reflection. It takes scheme, host and port
        // from the base URL and keeps the path and query, so 8080 survives.
        BaseNetInterceptor::class.java.getDeclaredMethod("applyBaseUrl", String::class.java, HttpUrl.Builder::class.java)
            .apply { isAccessible = true }.invoke(UnivNetConfig(app), "http://127.0.0.1:8080/", url)
        assertEquals("http://127.0.0.1:8080/wx/chatqr.json?id=1", url.build().toString())
    }

    @Test
    fun failuresReachOnFailureWithTheTransformersCodeAndToast() {
        val api = localApi()
        // A nonzero error_code reaches onFailure with its own code and message; for 8002 the toast
        // is a login message ending in the code.
        answer = 200 to """{"error_code":8002,"error_message":"token expired"}"""
        assertFailure(api.chatQr(null, "x", 1), 8002, "token expired", "登录状态无效，请重新登录。[8002]")
        // error_code 0 with no data becomes -2000.
        answer = 200 to """{"error_code":0,"error_message":""}"""
        assertFailure(api.chatQr(null, "x", 1), -2000, "服务器出错, data数据为空", "服务器出错, data数据为空")
        // An HTTP 503 with a non-JSON body becomes 1503.
        answer = 503 to "busy"
        assertFailure(api.chatQr(null, "x", 1), 1503, "服务器异常，请反馈给管理员!", "服务器异常，请反馈给管理员!")
        // A host that cannot be reached gives 1702, and a reply held by slow gives the timeout
        // code 1701.
        assertFailure(localApi("http://nowhere.example/").chatQr(null, "x", 1), 1702, "网络异常，请确认网络连接正常!", "无法连接到服务器，请稍后重试(1702)")
        slow = true
        assertFailure(api.chatQr(null, "x", 1), 1701, "请求服务器超时，请确认网络连接正常或反馈给管理员!", "无法连接到服务器，请稍后重试(1701)")
        // With no active network, the call fails with -9998.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFailure(UnivApiService.fetchChatQr(app, 9999), -9998, "对不起,无法连接到服务器,请检查网络", "无法连接到服务器，请稍后重试(-9998)")
    }

    @Test
    fun answerIsDroppedWhenTheActivityIsDestroyed() {
        // The activity is destroyed before the answer arrives: the observer still completes, but
        // onNext is never called.
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val observer = Outcome<QrCodeEntity>()
        UnivApiService.fetchChatQr(controller.get(), 101).subscribe(observer)
        controller.pause().stop().destroy()
        waitUntil { observer.completed }
        assertNull(observer.data)
    }

    @Test
    fun formFieldParameterIsSentAsAFormBody() {
        // data may be a plain string; it is handed to onNext as is.
        answer = 200 to """{"error_code":0,"data":"saved"}"""
        assertEquals("saved", outcome(localApi().send(Form("新生 交流", "1"))).data)
        val request = received.take()
        assertEquals("POST", request.method)
        // The body keeps Form's field order, name then grade, while the hash covers grade first. A
        // POST also carries no __time in its query.
        assertTrue(request.headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"))
        assertEquals("name=$encodedName&grade=1", request.body)
        assertEquals(md5("grade=1&name=$encodedName"), signature(request)[0])
        assertNull(request.query["__time"])
    }
}

// Stand-in for the browser engine behind android.webkit.WebView, which Robolectric lacks: its WebView loads no
// page and runs no script. The host (a Robolectric shadow among the tests, used by the tests and the start) hands
// each WebView's loadUrl, evaluateJavascript and destroy here. HtmlUnit loads the pages from the video host
// stand-in and runs their scripts; every request goes to the WebView's own WebViewClient as onLoadResource and
// every loaded page as onPageFinished, on the main thread, and a script's call of a JavaScript interface reaches
// the object the app added, off the main thread as on a device.
package stubs

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.HttpURLConnection
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Executors
import org.htmlunit.BrowserVersion
import org.htmlunit.IncorrectnessListener
import org.htmlunit.javascript.SilentJavaScriptErrorListener
import org.htmlunit.WebClient
import org.htmlunit.WebRequest
import org.htmlunit.WebResponse
import org.htmlunit.html.HtmlPage
import org.htmlunit.WebConnection
import org.htmlunit.WebResponseData
import org.htmlunit.util.NameValuePair

object WebViewEngine {
    private val browsers = Collections.synchronizedMap(WeakHashMap<WebView, Browser>())

    fun loadUrl(view: WebView, url: String, client: WebViewClient?, interfaces: Map<String, Any>) =
        browsers.getOrPut(view) { Browser(view) }.load(url, client, interfaces)

    fun evaluateJavascript(view: WebView, script: String) {
        browsers[view]?.run(script)
    }

    fun destroy(view: WebView) {
        browsers.remove(view)?.close()
    }

    private class Browser(private val view: WebView) {
        private val main = Handler(Looper.getMainLooper())
        private val worker = Executors.newSingleThreadExecutor()
        @Volatile private var client: WebViewClient? = null
        @Volatile private var interfaces: Map<String, Any> = emptyMap()
        private var page: HtmlPage? = null
        private val web = WebClient(BrowserVersion.CHROME).apply {
            options.isCssEnabled = false
            options.isThrowExceptionOnScriptError = false
            options.isThrowExceptionOnFailingStatusCode = false
            options.isPrintContentOnFailingStatusCode = false
            javaScriptErrorListener = SilentJavaScriptErrorListener()
            incorrectnessListener = IncorrectnessListener { _, _ -> }
            setAlertHandler { _, message -> call(message) }
            webConnection = object : WebConnection {
                override fun getResponse(request: WebRequest): WebResponse {
                    val url = request.url.toString()
                    main.post { client?.onLoadResource(view, url) }
                    return fetch(request)
                }

                override fun close() = Unit
            }
        }

        /** A GET through the JDK's HTTP client (the Apache one HtmlUnit brings clashes with Android's). */
        private fun fetch(request: WebRequest): WebResponse {
            val started = System.currentTimeMillis()
            val connection = request.url.openConnection() as HttpURLConnection
            request.additionalHeaders.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            val status = connection.responseCode
            val body = (if (status < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
            val headers = connection.headerFields.filterKeys { it != null }.flatMap { (name, values) -> values.map { NameValuePair(name, it) } }
            return WebResponse(WebResponseData(body, status, connection.responseMessage ?: "", headers), request, System.currentTimeMillis() - started)
        }

        fun load(url: String, client: WebViewClient?, interfaces: Map<String, Any>) {
            this.client = client
            this.interfaces = interfaces
            worker.execute {
                page = web.getPage<org.htmlunit.Page>(url) as? HtmlPage
                page?.executeJavaScript(bridge())
                main.post { client?.onPageFinished(view, url) }
            }
        }

        fun run(script: String) = worker.execute { page?.executeJavaScript(script) }

        fun close() {
            worker.execute { web.close() }
            worker.shutdown()
        }

        /** Each interface becomes a page object whose methods report their call through alert(). */
        private fun bridge() = interfaces.entries.joinToString("") { (name, target) ->
            "window.$name={" + target.javaClass.methods.filter { it.isAnnotationPresent(JavascriptInterface::class.java) }
                .joinToString(",") { "${it.name}:function(){alert('$MARK$name.${it.name}')}" } + "};"
        }

        private fun call(message: String) {
            if (!message.startsWith(MARK)) return
            val (name, method) = message.removePrefix(MARK).split('.')
            val target = interfaces[name] ?: return
            target.javaClass.getMethod(method).apply { isAccessible = true }.invoke(target)
        }
    }

    private const val MARK = "\u0000bridge:"
}

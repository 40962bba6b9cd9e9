/*
 * Each overridden call first runs the default shadow behaviour through super and then passes the
 * same call on to WebViewEngine. The shadow remembers every JavaScript interface added to the
 * view, so each load can give the engine all interfaces registered up to that moment.
 */
package com.obrabex.moviez

import android.webkit.ValueCallback
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import stubs.WebViewEngine

/**
 * The host's part of the WebView engine stand-in (robolectric.properties registers it): Robolectric's
 * WebView hands its loads, scripts and destroy to stubs.WebViewEngine.
 */
@Implements(WebView::class)
class EngineWebView : ShadowWebView() {
    /**
     * The real WebView behind this shadow, handed to the engine with each call so the engine knows
     * which view acted.
     */
    @RealObject
    private lateinit var view: WebView
    private val interfaces = mutableMapOf<String, Any>()

    @Implementation
    override fun addJavascriptInterface(target: Any, name: String) {
        super.addJavascriptInterface(target, name)
        // Keyed by name, so adding again under the same name replaces the earlier object.
        interfaces[name] = target
    }

    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        // toMap passes a copy, so interfaces added after this load do not change what the engine
        // got; webViewClient is the client set on the view.
        WebViewEngine.loadUrl(view, url, webViewClient, interfaces.toMap())
    }

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        // Only the super call gets the callback; the engine receives the script alone.
        WebViewEngine.evaluateJavascript(view, script)
    }

    @Implementation
    override fun destroy() {
        super.destroy()
        WebViewEngine.destroy(view)
    }
}

/*
 * Hosts a small WebView that loads a page, follows it to a second-stage page, simulates a play
 * click and reports the first stream playlist URL it sees. LoadingSimulation places the WebView
 * under a full-screen spinner, and UnifiedWebView owns the WebView and its state. Pages report
 * back to Kotlin through a JavaScript bridge whose callbacks are posted to the main thread. A
 * phase flag and a tracked URL, both Compose state, move the WebView from the first page to the
 * second, and the update block reloads when they change.
 */
package com.obrabex.moviez.featureMovies.presentation.videoLoading

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.obrabex.moviez.util.Logger

/**
 * Passes the URL, user agent and all three callbacks straight through to UnifiedWebView. The
 * WebView still needs a real size to load and run scripts, so it gets 100dp, and the later sibling
 * box draws over it with the theme background.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun LoadingSimulation(
    modifier: Modifier = Modifier,
    url: String,
    onM3u8Found: (String) -> Unit,
    on404Detected: () -> Unit,
    onAutoClickFailed: () -> Unit,
    userAgent: String
) {
    // Log when the composable is first displayed
    LaunchedEffect(Unit) {
        Logger.d("loading simulation videoUrl: $url")
    }

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        UnifiedWebView(
            loadedUrl = url,
            modifier = Modifier
                .size(100.dp)
                .align(Alignment.Center),
            onM3u8Found = onM3u8Found,
            on404Detected = on404Detected,
            onAutoClickFailed = onAutoClickFailed,
            userAgent = userAgent
        )
        // Covers the small WebView while it resolves the stream
        Box(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(strokeWidth = 2.dp)
        }
    }
}

/**
 * The WebView is created once in the factory. Its client changes the Compose state that drives the
 * update block, so the page loads in order: the given URL, then the second-stage URL, then the
 * playlist callback.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun UnifiedWebView(
    loadedUrl: String,
    modifier: Modifier = Modifier,
    onM3u8Found: (String) -> Unit,
    on404Detected: () -> Unit,
    onAutoClickFailed: () -> Unit,
    userAgent: String
) {
    // Stays true until the first loaded resource whose URL contains the rcp path. It is never set
    // back to true, so both the URL switch and the auto-click script belong to the second phase
    // only.
    var inCloudNestraPhase by remember { mutableStateOf(true) }
    // Starts as the given URL and is replaced once, by the rcp resource URL. Because it is state,
    // that write recomposes the view and runs the update block.
    var currentUrl by remember { mutableStateOf(loadedUrl) }
    // Keeps the WebView so that both the playlist handler and onDispose can destroy it. The
    // factory lambda's receiver is not reachable from those places.
    val webViewState = remember { mutableStateOf<WebView?>(null) }

    // Log when the composable is first displayed
    LaunchedEffect(Unit) {
        Logger.d("loading android view with videoUrl: $loadedUrl")
    }

    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // Assigned before anything loads, so the reference exists by the time any client
                // callback or disposal can use it.
                webViewState.value = this
                settings.allowUniversalAccessFromFileURLs = false
                settings.allowFileAccessFromFileURLs = false
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    databaseEnabled = true
                    // Lets media start after the injected script's programmatic click, with no
                    // real touch from the user.
                    mediaPlaybackRequiresUserGesture = false
                    allowContentAccess = true
                    allowFileAccess = false
                    javaScriptCanOpenWindowsAutomatically = true
                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    cacheMode = WebSettings.LOAD_DEFAULT
                    // The caller-supplied user agent replaces the WebView default for every
                    // request this view makes.
                    userAgentString = userAgent
                }

                // The update block will handle subsequent URL changes.

                addJavascriptInterface(object {
                    // JavascriptInterface methods run on a WebView background thread, not the UI
                    // thread. Posting to the main looper makes the Compose callbacks run on the
                    // main thread.
                    @JavascriptInterface
                    fun notify404() {
                        Handler(Looper.getMainLooper()).post {
                            on404Detected()
                        }
                    }

                    // Called by the auto-click script once its final attempt still finds no
                    // visible element to click.
                    @JavascriptInterface
                    fun notifyMaxAttemptsReached() {
                        Handler(Looper.getMainLooper()).post {
                            onAutoClickFailed()
                        }
                    }
                }, "AndroidBridge")

                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)

                        // Runs after every finished page, in both phases. It reports a 404 only
                        // when an element matching '.error h4' exists and its text contains the
                        // unavailable-media message. Otherwise it does nothing.
                        view?.evaluateJavascript(
                            """
                            (function() {
                                var errorElement = document.querySelector('.error h4');
                                if (errorElement && errorElement.textContent.includes('This media is unavailable')) {
                                    AndroidBridge.notify404();
                                }
                            })();
                        """.trimIndent(),
                            null
                        )

                        // Injects the clicker only on the rcp page that the update block loaded
                        // after the phase flipped. It uses a null-safe contains, so a null URL
                        // never matches.
                        if (!inCloudNestraPhase && url?.contains("cloudnestra.com/rcp") == true) {
                            // Timing example: the first attempt runs 2000 ms after injection, and
                            // each retry comes 1000 ms later. Attempts 1 to 17 reschedule, so
                            // attempt 18 runs at about 19 s; if it still clicks nothing, the
                            // bridge is notified. An element counts as clickable only when its
                            // offsetParent is non-null, which means it is rendered.
                            view?.evaluateJavascript(
                                """
                                function tryClickPlayButton(attempt) {
                                    attempt = attempt || 1;
                                    console.log('Attempting to click play button, attempt: ' + attempt);
                                    
                                    var clicked = false;
                                    
                                    // Try main frame play button
                                    var playButton = document.getElementById('pl_but');
                                    if (playButton && playButton.offsetParent !== null) {
                                        playButton.click();
                                        console.log('Main play button clicked on attempt ' + attempt);
                                        clicked = true;
                                    }
                                    
                                    // Try play background
                                    var playBackground = document.getElementById('pl_but_background');
                                    if (playBackground && playBackground.offsetParent !== null) {
                                        playBackground.click();
                                        console.log('Play background clicked on attempt ' + attempt);
                                        clicked = true;
                                    }
                                    
                                    // If not clicked and we haven't tried too many times, retry
                                    if (!clicked && attempt < 18) {
                                        setTimeout(function() {
                                            tryClickPlayButton(attempt + 1);
                                        }, 1000);
                                    } else if (!clicked) {
                                        // If we are here, it means attempt is 10 and we haven't clicked.
                                        console.log('Max attempts reached without finding a clickable element.');
                                        AndroidBridge.notifyMaxAttemptsReached();
                                    }
                                }
                                
                                // Start trying after a short delay
                                setTimeout(function() {
                                    tryClickPlayButton();
                                }, 2000);
                                """.trimIndent(),
                                null
                            )
                        }
                    }

                    // Only delegates. Load errors are not reported to any callback here.
                    override fun onReceivedError(
                        view: WebView,
                        request: WebResourceRequest,
                        error: WebResourceError
                    ) {
                        super.onReceivedError(view, request, error)
                    }

                    // Both the normal and the exception path return the default result, so no
                    // request is replaced or blocked.
                    override fun shouldInterceptRequest(
                        view: WebView,
                        request: WebResourceRequest
                    ): WebResourceResponse? {
                        try {
                            // Allow requests from any domain
                            return super.shouldInterceptRequest(view, request)
                        } catch (e: Exception) {
                            return super.shouldInterceptRequest(view, request)
                        }
                    }

                    override fun onLoadResource(view: WebView?, url: String?) {
                        super.onLoadResource(view, url)

                        Logger.d("Loading resource: ${url ?: ""}")

                        // Only the first matching resource flips the phase, because the flag is
                        // checked before it is cleared. Later rcp URLs leave currentUrl unchanged.
                        if (url != null && inCloudNestraPhase && url.contains("cloudnestra.com/rcp")) {
                            inCloudNestraPhase = false
                            currentUrl = url
                        }

                        // Playlist detection is off during the first phase. endsWith means a URL
                        // with a query string after .m3u8 (for example "x.m3u8?t=1") does not
                        // match.
                        if (url != null && !inCloudNestraPhase) {
                            if (url.endsWith(".m3u8")) {
                                // Destroy the WebView before finishing
                                webViewState.value?.destroy()
                                // Receives the URL string after the WebView has been destroyed, so
                                // the callback must not use the view.
                                onM3u8Found(url)
                            }
                        }
                    }
                }

                // Starts the first phase. Later loads come only from the update block.
                loadUrl(loadedUrl)
            }
        },
        modifier = modifier,
        update = { webView ->
            // Load the tracked URL whenever it differs from the page's original URL
            if (webView.originalUrl != currentUrl) {
                // Triggers the second phase. When currentUrl becomes the rcp resource URL, it no
                // longer matches the page's original URL, so the WebView loads that resource as
                // its own top-level page.
                webView.loadUrl(currentUrl)
            }
        }
    )

    // Destroy the WebView when leaving the composition
    DisposableEffect(Unit) {
        // Destroys the WebView and clears the reference when this composable leaves the
        // composition, so the client and bridge stop calling back into it.
        onDispose {
            webViewState.value?.destroy()
            webViewState.value = null
        }
    }
}

/*
 * Hosts a WebView with JavaScript enabled and gathers each URL it reports into a set local to
 * onCreate. Dependencies are injected after the layout is set, and then the WebView is configured
 * and given a client whose callbacks all add to that one set. Navigation requests are recorded and
 * loaded into the same WebView. The page lifecycle, resource, history and error callbacks only
 * record, and intercepted requests are recorded and then left to load normally. Only the client
 * closure holds the set, so it lives as long as the client.
 */
package com.talvevan.fazonplus.activities.main

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.gainersettings.GainingService as GainingService2
import com.talvevan.fazonplus.helpers.AppHelper
import com.talvevan.fazonplus.helpers.MessageDisplay
import javax.inject.Inject

class MainTestActivity : AppCompatActivity() {

    /**
     * Set by the injection call in onCreate; because it is lateinit, reading it before then
     * throws.
     */
    @set:Inject
    lateinit var appComponent: GainingService2

    @set:Inject
    lateinit var helper: AppHelper
    @set:Inject
    lateinit var utilHelper: MessageDisplay

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_test)

        // Fills the three @Inject fields through their setters, so it must run before any of them
        // is read.
        ComponentsManagerImpl.getAppComponent().injectMainTestActivity(this@MainTestActivity)

        val webView = findViewById(R.id.webView) as WebView

        // Lets scripts open windows without a user gesture; together with the next line, this
        // enables JavaScript for the loaded pages.
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = WebChromeClient()

        // A HashSet, so a URL reported by several callbacks, such as onPageStarted and
        // onPageFinished for the same page, is stored once.
        val urls = HashSet<String>()

        webView.webViewClient = object : WebViewClient() {
            @SuppressWarnings("deprecation")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null) {
                    urls.add(url)
                    webView.loadUrl(url)
                }
                return true
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // The request or its URL may be null; then nothing is recorded or loaded.
                val url = request?.url?.toString()
                if (url != null) {
                    urls.add(url)
                    webView.loadUrl(url)
                }
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (url != null) {
                    urls.add(url)
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (url != null) {
                    urls.add(url)
                }
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                if (url != null) {
                    urls.add(url)
                }
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                if (url != null) {
                    urls.add(url)
                }
            }

            // Receives each resource request, subresources included. Returning null lets the
            // WebView fetch the resource itself, so this callback only records the URL.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                val url = request?.url?.toString()
                if (url != null) {
                    urls.add(url)
                }
                return null
             }

            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                if (url != null) {
                    urls.add(url)
                }
            }

            // Older error callback that carries the failing URL; the URL is recorded even though
            // its load failed.
            override fun onReceivedError(view: WebView?,
                                         errorCode: Int,
                                         description: String?,
                                         failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (failingUrl != null) {
                    urls.add(failingUrl)
                }
            }
        }
    }
}

/*
 * A FrameLayout that inflates a browser layout holding a web view, a toolbar (URL text, back,
 * forward and refresh buttons), a page progress view and a stub container, and wires these parts
 * together. The nested Toolbar2 keeps the toolbar's display state: a navigation gate for the
 * buttons, the current URL, and the colors used to paint the URL text. The web view's client
 * callbacks and the back button call updateToolbar to resync the buttons with history, then pass
 * URLs to the UrlProxy, whose default implementation loads each URL itself and shows it through
 * Toolbar2.setUrl. Any history entry whose original URL contains about:blank causes history to be
 * cleared, so the user can never navigate back onto a blank page.
 */
package com.torbelia.browserview

import android.animation.Animator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.talvevan.fazonplus.R
import kotlinx.android.synthetic.main.view_browser.view.*

import android.support.v4.graphics.ColorUtils
import android.support.v4.graphics.drawable.DrawableCompat

class BrowserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Reads the inflated child views through browserView when it is constructed, so it must be
     * created only after view_browser has been inflated into that BrowserView.
     */
    class Toolbar2(
        private val browserView: BrowserView
    ) {

        /**
         * Null is shown as the plain text about:blank.
         */
        private var url = null as String?

        private val context = browserView.context

        private var backgroundColor = Color.GRAY
        /**
         * Paints the scheme prefix and tints the https lock icon.
         */
        private var domainColor = resolveColor(R.color.green_600)
        private var pathColor = Color.BLACK
        /**
         * Black at alpha 102 of 255 (about 40% opacity), used for the path after the host and for
         * URLs that are neither http nor https.
         */
        private var tailColor = ColorUtils.setAlphaComponent(Color.BLACK, 102)

        /**
         * Tinted once at construction from the default style; any style other than DARK or LIGHT
         * throws here and stops Toolbar2 from being created.
         */
        private val nextIcon = DrawableCompat.wrap(
            context.resources.getDrawable(R.mipmap.ic_keyboard_arrow_right_black_24dp)
        ).also { drawable ->
            when (getDefaultStyle()) {
                ColorStyle.DARK -> DrawableCompat.setTint(drawable, Color.WHITE)
                ColorStyle.LIGHT -> DrawableCompat.setTint(drawable, Color.BLACK)
                else -> throw UnsupportedOperationException("${getDefaultStyle()}")
            }
        }

        private val previousIcon = DrawableCompat.wrap(
            context.resources.getDrawable(R.mipmap.ic_keyboard_arrow_left_black_24dp)
        ).also { drawable ->
            when (getDefaultStyle()) {
                ColorStyle.DARK -> DrawableCompat.setTint(drawable, Color.WHITE)
                ColorStyle.LIGHT -> DrawableCompat.setTint(drawable, Color.BLACK)
                else -> throw UnsupportedOperationException("${getDefaultStyle()}")
            }
        }

        /**
         * The enabled state set here is overwritten almost at once by updateButtons in init.
         */
        private val nextButton = browserView.next_page_image_button.apply {
            isEnabled = true
            setImageDrawable(nextIcon)
        }

        private val previousButton = browserView.previous_page_image_button.apply {
            isEnabled = true
            setImageDrawable(previousIcon)
        }

        private var style = getDefaultStyle()
        /**
         * Declared above the init block on purpose: Kotlin runs property initializers and init
         * blocks in source order, so updateButtons sees true here; if this line were moved below
         * init, updateButtons would read false and disable both buttons and the refresh button.
         */
        private var navigationEnabled = true

        /**
         * This first pass sets the buttons from the web view's current history.
         */
        init {
            updateButtons()
        }

        fun setToolbarColor(backgroundColor: Int) {
            this.backgroundColor = backgroundColor
            browserView.toolbar_relative_layout.setBackgroundColor(backgroundColor)
        }

        /**
         * Refreshes the buttons only when the value changes, so calling it again with the same
         * value does nothing.
         */
        fun setNavigationEnabled(enabled: Boolean) {
            if (enabled != navigationEnabled) {
                navigationEnabled = enabled
                updateButtons()
            }
        }

        /**
         * Feeds the web view's history state through the setters so the navigationEnabled
         * gate is applied. INVISIBLE keeps the refresh button's layout space.
         */
        private fun updateButtons() {
            setForwardEnabled(browserView.web_view.canGoForward())
            // isBackNavigable is a private extension declared inside BrowserView, so it can only
            // be called with BrowserView as the receiver; note that it may clear the web view's
            // history as a side effect.
            setBackEnabled(with(browserView) { web_view.isBackNavigable() })
            if (navigationEnabled) {
                browserView.refresh_image_button.visibility = View.VISIBLE
                browserView.refresh_image_button.isEnabled = true
            } else {
                browserView.refresh_image_button.visibility = View.INVISIBLE
                browserView.refresh_image_button.isEnabled = false
            }
        }

        /**
         * A button is active only when history allows the move and navigation is enabled; for
         * example enabled=true with navigationEnabled=false still leaves the button disabled at
         * alpha 0.5.
         */
        fun setForwardEnabled(enabled: Boolean) {
            if (enabled && navigationEnabled) {
                nextButton.apply {
                    isEnabled = true
                    alpha = 1f
                }
            } else {
                nextButton.apply {
                    isEnabled = false
                    alpha = 0.5f
                }
            }
        }

        fun setBackEnabled(enabled: Boolean) {
            if (enabled && navigationEnabled) {
                previousButton.apply {
                    isEnabled = true
                    alpha = 1f
                }
            } else {
                previousButton.apply {
                    isEnabled = false
                    alpha = 0.5f
                }
            }
        }

        /**
         * DefaultUrlProxy calls this on every load, page start, page finish and back navigation.
         */
        fun setUrl(url: String?) {
            this.url = url
            updateUrlText()
        }

        fun setUrlTypeface(typeface: Typeface) {
            browserView.url_text_view.typeface = typeface
        }

        @SuppressLint("SetTextI18n")
        private fun updateUrlText() {
            val url = url
            // setSecureIndicator is not called on this path, so any lock icon already on the text
            // view stays as it is.
            if (url == null) {
                browserView.url_text_view.text = "about:blank"
            } else {
                browserView.url_text_view.setText(buildUrlSpannable(url), TextView.BufferType.SPANNABLE)
            }
        }

        private fun buildUrlSpannable(url: String): Spannable {
            if (url.startsWith("https://")) {
                setSecureIndicator(true)
                return colorizeUrl("https://", url)
            } else if (url.startsWith("http://")) {
                setSecureIndicator(false)
                return colorizeUrl("http://", url)
            } else {
                return url.toSpannable painted tailColor
            }
        }

        private fun colorizeUrl(prefix: String, fullUrl: String): Spannable {
            if (fullUrl.startsWith(prefix)) {
                if (fullUrl.length == prefix.length) {
                    return SpannableStringBuilder()
                        .append(prefix.toSpannable painted domainColor)
                        .append("about:blank".toSpannable painted pathColor)
                } else {
                    val rest = fullUrl.substring(prefix.length, fullUrl.length)
                    return if (rest.contains("/")) {
                        val index = rest.indexOf("/")
                        if (index > 1) {
                            if (index == rest.lastIndex) {
                                val host = rest.substring(0, rest.length - 1)
                                SpannableStringBuilder()
                                    .append(prefix.toSpannable painted domainColor)
                                    .append(host.toSpannable painted pathColor)
                            } else {
                                val host = rest.substring(0, index)
                                // Because host ends at the slash index, the tail keeps its leading
                                // slash.
                                val tail = rest.substring(host.length, rest.length)
                                SpannableStringBuilder()
                                    .append(prefix.toSpannable painted domainColor)
                                    .append(host.toSpannable painted pathColor)
                                    .append(tail.toSpannable painted tailColor)
                            }
                        } else {
                            SpannableStringBuilder()
                                .append(prefix.toSpannable painted domainColor)
                                .append(rest.toSpannable painted pathColor)
                        }
                    } else {
                        SpannableStringBuilder()
                            .append(prefix.toSpannable painted domainColor)
                            .append(rest.toSpannable painted pathColor)
                    }
                }
            } else {
                return fullUrl.toSpannable painted pathColor
            }
        }

        /**
         * A new tinted lock drawable is wrapped on every https URL; for http the icon and its
         * padding are both removed.
         */
        private fun setSecureIndicator(secure: Boolean) {
            if (secure) {
                val drawable = DrawableCompat.wrap(context.resources.getDrawable(R.mipmap.ic_https_black_24dp))
                DrawableCompat.setTint(drawable, domainColor)
                browserView.url_text_view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                browserView.url_text_view.compoundDrawablePadding = 4.dpToPx(context)
            } else {
                browserView.url_text_view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                browserView.url_text_view.compoundDrawablePadding = 0
            }
        }

        private fun resolveColor(colorRes: Int): Int {
            return browserView.context.getColorCompat(colorRes)
        }

        private val String.toSpannable: SpannableString
            get() = SpannableString(this)

        // Colors the whole text; empty text is left without a span.
        private infix fun SpannableString.painted(color: Int): SpannableString {
            if (length != 0) {
                setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return this
        }
    }

    var pageUpdateProxy: ((WebView) -> Boolean)? = null
    /**
     * Invoked with every progress value, after the toolbar update and the progress bar update.
     */
    var pageProgressObservable: ((Int) -> Unit)? = null
    /**
     * When false, the progress view changes only when callers call setPageProgress.
     */
    var detectPageProgressAutomatically = true
    /**
     * When set to null, both shouldOverrideUrlLoading overloads fall back to WebViewClient's
     * default, and the back button no longer reports URL changes.
     */
    var urlProxy: UrlProxy? = DefaultUrlProxy()
    var style = getDefaultStyle()
    val toolbar: Toolbar2

    init {
        View.inflate(context, R.layout.view_browser, this)
        // Must follow the inflate call, because Toolbar2's initializers read
        // next_page_image_button, previous_page_image_button and web_view.
        toolbar = Toolbar2(this)

        // Url Text
        val urlBackground = GradientDrawable()
        urlBackground.setColor(Color.WHITE)
        urlBackground.cornerRadius = 2f.dpToPx(context)
        url_text_view.setBackgroundDrawable(urlBackground)

        // Next Button
        next_page_image_button.setOnClickListener {
            if (web_view.canGoForward()) {
                web_view.goForward()
            } else {
                // If the button was tapped while history has no forward entry, this only brings
                // the buttons back in sync.
                updateToolbar()
            }
        }

        // Back Button
        previous_page_image_button.setOnClickListener {
            // This check can clear history, in which case the back button turns into a resync of
            // the toolbar.
            if (web_view.isBackNavigable()) {
                web_view.goBack()
                // The list is copied after goBack, and its current item's original URL is what
                // gets reported to the proxy.
                val backForwardList = web_view.copyBackForwardList()
                val urlProxy = urlProxy
                if (urlProxy != null) {
                    val item = backForwardList.currentItem
                    val originalUrl = item.originalUrl
                    urlProxy.onUrlChanged(originalUrl)
                }
            } else {
                updateToolbar()
            }
        }

        // Refresh Button
        val refreshButton = refresh_image_button
        val drawable = DrawableCompat.wrap(resources.getDrawable(R.mipmap.ic_refresh_black_24dp))
        when (getDefaultStyle()) {
            ColorStyle.LIGHT -> DrawableCompat.setTint(drawable, ColorUtils.setAlphaComponent(Color.BLACK, DisabledAlpha))
            ColorStyle.DARK -> DrawableCompat.setTint(drawable, ColorUtils.setAlphaComponent(Color.WHITE, DisabledAlpha))
            else -> TODO()
        }
        refreshButton.setImageDrawable(drawable)

        // Reloads the page and spins the button once, keeping it disabled until the spin ends.
        refresh_image_button.setOnClickListener { view ->
            web_view.reload()
            // Simple update animation.
            view.isEnabled = false
            view.animation?.cancel()
            view.clearAnimation()
            // rotation(360f) animates to an absolute angle, so the end and cancel handlers reset
            // rotation to 0; without that reset, a second tap would animate from 360 to 360 and
            // nothing would visibly spin.
            view.animate()
                .rotation(360f)
                .setDuration(300L)
                .setInterpolator(LinearInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        view.rotation = 0f
                        view.isEnabled = true
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        view.rotation = 0f
                        view.isEnabled = true
                    }

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                })
                .start()
        }

        configureWebSettings()

        web_view.webViewClient = createWebViewClient()

        web_view.webChromeClient = createChromeClient()

        // Runs after the clients are attached, to set the initial button state.
        updateToolbar()
    }

    /**
     * Goes through Toolbar2's setters, so the navigationEnabled gate still applies; the refresh
     * button is not touched here.
     */
    private fun updateToolbar() {
        toolbar.setBackEnabled(web_view.isBackNavigable())
        toolbar.setForwardEnabled(web_view.canGoForward())
    }

    /**
     * Returns false when the web view cannot go back. When canGoBack on the copied list returns
     * false, it returns true. Otherwise it returns false, and clears history, if either the
     * previous or the current item's original URL contains about:blank; in every other case it
     * returns true.
     */
    private fun WebView.isBackNavigable(): Boolean {
        return if (!canGoBack()) {
            false
        } else {
            val backForwardList = copyBackForwardList()
            if (!backForwardList.canGoBack()) {
                true
            } else {
                val prevItem = backForwardList.getPreviousItem()
                // The contains check already covers the exact-match check that follows it.
                if (prevItem != null && (prevItem.originalUrl.contains("about:blank") || prevItem.originalUrl == "about:blank")) {
                    clearHistory() // special case about:blank
                    false
                } else {
                    val item = backForwardList.currentItem
                    if (item != null && (item.originalUrl.contains("about:blank") || item.originalUrl == "about:blank")) {
                        clearHistory() // special case about:blank
                        false
                    } else {
                        true
                    }
                }
            }
        }
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            /**
             * The toolbar is resynced before the proxy is told about the new page.
             */
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                updateToolbar()
                urlProxy?.onPageStarted2(view, url)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                updateToolbar()
                urlProxy?.onPageFinished2(view, url)
            }

            /**
             * The String overload is the one the platform calls before API 24, when the
             * WebResourceRequest overload was added.
             */
            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                val urlProxy = urlProxy
                return if (urlProxy != null) {
                    // DefaultUrlProxy calls loadUrl itself and then returns false.
                    urlProxy.shouldOverrideUrl(view, url)
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

            @SuppressLint("NewApi")
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val urlProxy = urlProxy
                return if (urlProxy != null) {
                    urlProxy.shouldOverrideRequest(view, request)
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
    }

    private fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // The toolbar is not refreshed while progress is between 30 and 60
                if (newProgress in 30..60) {
                } else {
                    updateToolbar()
                }

                if (detectPageProgressAutomatically) {
                    setPageProgress(newProgress)
                }

                pageProgressObservable?.invoke(newProgress)
            }
        }
    }

    /**
     * Makes the web view's background transparent and turns on JavaScript, DOM storage and saved
     * form data. It disables the cache, and on API 16 and above it blocks file URLs from reaching
     * other files or origins.
     */
    private fun configureWebSettings() {
        val transparentDrawable = ColorDrawable(Color.TRANSPARENT)
        web_view.setBackgroundDrawable(transparentDrawable)
        val settings = web_view.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.saveFormData = true
        settings.savePassword = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        if (Build.VERSION.SDK_INT >= 16) {
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    fun configureWebView(block: WebView.() -> Unit): BrowserView {
        web_view.block()
        return this
    }

    fun showWebView() {
        web_view.visibility = View.VISIBLE
        web_view_stub_layout.visibility = View.GONE
    }

    fun showStub() {
        web_view.visibility = View.GONE
        web_view_stub_layout.visibility = View.VISIBLE
    }

    fun setWebViewStub(view: View) {
        web_view_stub_layout.removeAllViews()
        web_view_stub_layout.addView(view)
    }

    /**
     * The provider is invoked right away, exactly once per call.
     */
    fun setWebViewStub(provider: () -> View) {
        web_view_stub_layout.removeAllViews()
        web_view_stub_layout.addView(provider())
    }

    /**
     * Clears cookies first, then resets the web view.
     */
    fun clearBrowsingData() {
        clearCookies()
        resetWebView()
    }

    fun setPageProgress(progress: Int) {
        page_progress_view.progress = progress
    }

    fun setPageProgressColor(color: Int) {
        page_progress_view.color = color
    }

    fun setPageProgressBackgroundColor(color: Int) {
        page_progress_view.setBackgroundColor(color)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun resetWebView() {
        web_view.loadUrl("about:blank")
        web_view.clearHistory()
        web_view.pauseTimers()
        web_view.settings.javaScriptEnabled = false
        web_view.settings.javaScriptCanOpenWindowsAutomatically = false
        web_view.clearCache(true)
        web_view.clearFocus()
        web_view.clearHistory()
        web_view.clearMatches()
        web_view.clearSslPreferences()
        web_view.settings.javaScriptEnabled = true
        web_view.settings.javaScriptCanOpenWindowsAutomatically = true
        web_view.resumeTimers()
    }

    fun clearCookies() {
        val cookieManager = CookieManager.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Runs asynchronously with no completion callback.
            cookieManager.removeAllCookies(null)
        } else {
            cookieManager.removeAllCookie()
        }
        cookieManager.removeSessionCookie()
        // Flushes the cookie changes through the legacy CookieSyncManager.
        CookieSyncManager.getInstance().sync()
    }

    /**
     * Clears history for about:blank loads, in line with the rule isBackNavigable applies to blank
     * entries.
     */
    fun loadUrl2(url: String) {
        web_view.loadUrl(url)
        if (url.contains("about:blank")) {
            web_view.clearHistory()
        }
    }

    /**
     * Any value other than VISIBLE, INVISIBLE included, hides both buttons with GONE and stretches
     * the URL text to the parent's right edge. VISIBLE removes that rule, since addRule with 0
     * drops it, and places the text to the left of the back button.
     */
    fun setNavigationButtonsVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            next_page_image_button.visibility = View.VISIBLE
            previous_page_image_button.visibility = View.VISIBLE
            val params = url_text_view.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            params.addRule(RelativeLayout.LEFT_OF, R.id.previous_page_image_button)
            url_text_view.layoutParams = params
        } else {
            next_page_image_button.visibility = View.GONE
            previous_page_image_button.visibility = View.GONE
            val params = url_text_view.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.addRule(RelativeLayout.LEFT_OF, 0)
            url_text_view.layoutParams = params
        }
    }

    /**
     * Receives URL-loading decisions and page events from the web view client, and URL changes
     * from the back button.
     */
    interface UrlProxy {

        fun shouldOverrideUrl(webView: WebView, url: String?): Boolean

        fun shouldOverrideRequest(webView: WebView, request: WebResourceRequest): Boolean

        fun onUrlChanged(url: String)

        fun onPageStarted2(webView: WebView, url: String?)

        fun onPageFinished2(webView: WebView, url: String?)
    }

    /**
     * An inner class, so it can reach the toolbar of its enclosing BrowserView.
     */
    inner class DefaultUrlProxy : UrlProxy {
        override fun shouldOverrideUrl(webView: WebView, url: String?): Boolean {
            if (url != null) {
                webView.loadUrl(url)
                toolbar.setUrl(url)
                // Both branches return false; a null URL is neither loaded nor shown.
                return false // default to false
            }
            return false
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideRequest(webView: WebView, request: WebResourceRequest): Boolean {
            webView.loadUrl(request.url.toString())
            toolbar.setUrl(request.url.toString())
            return false
        }

        override fun onUrlChanged(url: String) {
            toolbar.setUrl(url)
        }

        override fun onPageStarted2(webView: WebView, url: String?) {
            toolbar.setUrl(url)
        }

        override fun onPageFinished2(webView: WebView, url: String?) {
            toolbar.setUrl(url)
        }
    }

    companion object {

        /**
         * 127 out of 255, about half opacity, applied to the refresh icon's tint.
         */
        private const val DisabledAlpha = 127
    }
}

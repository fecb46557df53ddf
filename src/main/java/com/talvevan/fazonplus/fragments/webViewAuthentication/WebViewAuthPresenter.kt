/*
 * Builds and drives an authentication screen made of a BrowserView, a toolbar with help and reset
 * menu items, and a complete button, for a fragment that also supplies the auth URL and receives
 * redirect callbacks. createView must run first, because it assigns the lateinit views that nearly
 * every other method touches. A stream of keyboard states is combined with a relay that tracks
 * whether the web view is showing, and the result schedules a delayed fade of the complete button
 * on the fragment's localHandler. onDestroy drops those subscriptions and pending runnables, and
 * subclasses supply progress, retry and completion handling.
 */
package com.talvevan.fazonplus.fragments.webViewAuthentication

import android.animation.Animator
import android.graphics.Color
import android.os.Build
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.dorteza.android.AppContext.getContext as context
import com.torbelia.browserview.BrowserView
import com.jakewharton.rxrelay2.BehaviorRelay
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.ScreenDimens.black30
import com.talvevan.fazonplus.ScreenDimens.get16dp
import com.talvevan.fazonplus.ScreenDimens.get48dp
import com.talvevan.fazonplus.ScreenDimens.get48dpf
import com.talvevan.fazonplus.base.BaseFragment
import com.talvevan.fazonplus.utils.ExtensionUtils
import com.talvevan.fazonplus.utils.KeyboardObserver
import com.talvevan.fazonplus.utils.ShapeDrawables
import com.talvevan.ui.setBackgroundCompat
import com.talvevan.fazonplus.utils.setVisibleOrGone
import com.talvevan.fazonplus.utils.rx.combineBooleansAnd
import com.talvevan.fazonplus.utils.rx.emptyBiConsumer

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import unnamed.ResourceUtils
import unnamed.TypefaceHelper
import android.support.v4.graphics.ColorUtils
import unnamed.findView
import unnamed.getActivityLayoutInflater
import unnamed.getMessageView
import unnamed.getNegativeButton
import unnamed.getPositiveButton
import unnamed.getTitleView

/**
 * T must be both a BaseFragment, which gives the activity, arguments and localHandler, and a
 * WebViewAuthCallback, which gives getAuthUrl, onRedirect and onError. When showDialogOnComplete
 * is true, pressing the complete button asks for confirmation before onCompleteConfirmed runs.
 */
abstract class WebViewAuthPresenter<T>(private val fragment: T, private val showDialogOnComplete: Boolean)
        where T : BaseFragment, T : WebViewAuthCallback {
    /**
     * Assigned only inside the stub factory passed to setWebViewStub, so showMessage works only
     * after BrowserView has built that stub.
     */
    private lateinit var messageTextView: TextView
    /**
     * The retry button inside the stub, also assigned there; setUpdateButtonVisible depends on it
     * in the same way.
     */
    private lateinit var updateButtonVisibility: AppCompatButton
    private lateinit var _webView: WebView
    private lateinit var toolbar: Toolbar

    private lateinit var browserView: BrowserView
    private lateinit var completeButton: View
    private val disposables = CompositeDisposable()
    private val keyboardObserver = KeyboardObserver(fragment)
    /**
     * Starts at false and is switched by showBrowserView and hideBrowserView, so the keyboard
     * state counts only while the web view itself is on screen.
     */
    private val webViewShowedStream = BehaviorRelay.createDefault(false)

    init {
        val keyboardOpenedStream: Observable<Boolean> = keyboardObserver.observe()
                .map { it == KeyboardObserver.State.OPENED }
        // setKeyboardState receives whatever combineBooleansAnd emits from the two streams. The
        // subscription is held in disposables so onDestroy can end it.
        subscribe(combineBooleansAnd(webViewShowedStream, keyboardOpenedStream), this::setKeyboardState)
    }

    /**
     * Fades the complete button in over 400 ms with a linear curve. The button becomes clickable,
     * focusable and enabled only in onAnimationEnd, so it cannot be pressed halfway through the
     * fade. A cancelled fade changes nothing.
     */
    private val showRunnable = Runnable {
        completeButton.animate().alpha(1f).setDuration(400)
                .setInterpolator(LinearInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        completeButton.run {
                            isClickable = true
                            isFocusable = true
                            isEnabled = true
                            alpha = 1f
                            visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                    override fun onAnimationStart(animator: Animator) {}
                }).start()
    }

    /**
     * Mirror of showRunnable: it fades to 0 over 400 ms and only then disables the button and sets
     * it to GONE, so the button stays pressable until the fade finishes.
     */
    private val hideRunnable = Runnable {
        completeButton.animate().alpha(0f).setDuration(400)
                .setInterpolator(LinearInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        completeButton.run {
                            isClickable = false
                            isFocusable = false
                            isEnabled = false
                            alpha = 0f
                            visibility = View.GONE
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                    override fun onAnimationStart(animator: Animator) {}
                }).start()
    }

    /**
     * Returns the WebView captured in createView's configureWebView block. Reading it before that
     * block has run throws UninitializedPropertyAccessException.
     */
    open val webView: WebView get() = _webView

    abstract fun onPageProgressChanged(progress: Int)

    abstract fun onRetry()

    abstract fun onCompleteConfirmed()

    /**
     * Defaults to false; subclasses override it to report completion, and isBackHandled forwards
     * here.
     */
    open fun isCompletionAllowed() = false

    /**
     * Yields false when the fragment has no arguments, when the key is absent, or when getBoolean
     * throws. Otherwise it yields the stored flag.
     */
    private fun readPreviousAuthFailed(): Boolean {
        return fragment.arguments?.let {
            if (it.containsKey(ARG_PREVIOUS_AUTHENTICATION_STATUS_FAILED))
                try {
                    it.getBoolean(ARG_PREVIOUS_AUTHENTICATION_STATUS_FAILED)
                } catch (e: Throwable) { false }
            else false
        } ?: false
    }

    open fun createView(): View {
        // Inflated with a null parent, so the returned root has no parent layout params until the
        // caller attaches it.
        val root = fragment.getActivityLayoutInflater().inflate(R.layout.frag_web_view_auth, null)
        browserView = root.findView(R.id.browser_view)

        browserView.apply {
            setNavigationButtonsVisibility(View.GONE)
            setPageProgressBackgroundColor(ResourceUtils.getColor(R.color.primary))
            setPageProgressColor(ThemeRegistry.themeSource.colorScheme.secondaryColor)
            // Inside this apply block, toolbar resolves to the BrowserView's own toolbar, not the
            // presenter's lateinit field, which is assigned only after this block. The !! throws
            // if the font cannot be loaded.
            toolbar.setUrlTypeface(
                    TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")!!)
            toolbar.setToolbarColor(ResourceUtils.getColor(R.color.primary_dark))
            // Automatic detection is off, so page progress reaches the bar only through
            // setPageProgress. Changes are reported to the subclass through onPageProgressChanged.
            detectPageProgressAutomatically = false
            pageProgressObservable = this@WebViewAuthPresenter::onPageProgressChanged

            configureWebView {
                readPreviousAuthFailed()
                // setAcceptThirdPartyCookies exists only from API 21, so older devices keep the
                // CookieManager default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.setAcceptThirdPartyCookies(this, true)
                }
                settings.apply {
                    // Renders page text at 90% of its normal size.
                    textZoom = 90
                    useWideViewPort = false
                    loadWithOverviewMode = true
                }
                settings.setSupportMultipleWindows(true)
                settings.setSupportZoom(true)
                settings.setGeolocationEnabled(true)
                // Stores the configured WebView for the webView getter.
                _webView = this
            }

            setWebViewStub {
                LinearLayout(fragment.activity!!).apply {
                    orientation = LinearLayout.VERTICAL
                    val padding = get16dp()
                    setPadding(padding, padding, padding, padding)
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .apply { this.gravity = Gravity.CENTER }
                    gravity = Gravity.CENTER

                    messageTextView = TextView(fragment.activity).also { messageText ->
                        messageText.setTextColor(ColorUtils.setAlphaComponent(ResourceUtils.getColor(R.color.primary), ExtensionUtils.floatToAlpha(0.8f)))
                        // Converts 300 dp to pixels by hand; at a density of 2.0 this gives a 600
                        // px maximum width. The 16 dp side padding below becomes 32 px the same
                        // way.
                        messageText.maxWidth = (300 * context().resources.displayMetrics.density).toInt()
                        messageText.setPadding((16 * context().resources.displayMetrics.density).toInt(), 0,
                                (16 * context().resources.displayMetrics.density).toInt(), 0)
                        messageText.textSize = 16f
                        messageText.gravity = Gravity.CENTER
                        messageText.setTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
                        messageText.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                .apply { gravity = Gravity.CENTER }
                    }
                    addView(messageTextView)

                    updateButtonVisibility = AppCompatButton(fragment.activity)
                    updateButtonVisibility.apply {
                        setText(R.string.frg_web_view_auth_btn_repeat)
                        setTextColor(Color.BLACK)
                        typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
                        textSize = 16f
                        gravity = Gravity.CENTER
                        setPadding(get16dp(), 0, get16dp(), 0)
                        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, get48dp()).apply {
                            topMargin = get16dp()
                            bottomMargin = get16dp()
                            this.gravity = Gravity.CENTER
                        }
                        setBackgroundCompat(ShapeDrawables.createRoundedDrawable(Color.WHITE, black30, get48dpf()))
                        // Tapping the stub's repeat button calls the subclass's onRetry, as the
                        // toolbar's reset item does.
                        setOnClickListener { onRetry() }
                    }
                    addView(updateButtonVisibility)
                }
            }

            // Every callback is forwarded unchanged to one DefaultUrlProxy created together with
            // this object.
            urlProxy = object : BrowserView.UrlProxy {
                private val delegate = DefaultUrlProxy()
                override fun onUrlChanged(url: String) = delegate.onUrlChanged(url)
                override fun onPageStarted2(view: WebView, url: String?) = delegate.onPageStarted2(view, url)
                override fun onPageFinished2(view: WebView, url: String?) = delegate.onPageFinished2(view, url)
                override fun shouldOverrideRequest(view: WebView, request: WebResourceRequest) = delegate.shouldOverrideRequest(view, request)
                override fun shouldOverrideUrl(view: WebView, url: String?) = delegate.shouldOverrideUrl(view, url)
            }
        }

        toolbar = root.findView(R.id.toolbar_view)
        toolbar.apply {
            setTitle(R.string.frg_web_view_auth_title)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            // The back arrow goes through the activity's back handling instead of leaving the
            // screen directly.
            setNavigationOnClickListener { fragment.activity!!.onBackPressed() }

            inflateMenu(R.menu.web_view_auth)
            // Any menu item other than help or reset throws NotImplementedError. Returning true
            // marks each handled click as consumed.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.help -> showHelp()
                    R.id.reset -> onRetry()
                    else -> throw NotImplementedError("$it")
                }
                return@setOnMenuItemClickListener true
            }
        }

        completeButton = root.findView<View>(R.id.complete_button).apply {
            setOnClickListener {
                // With showDialogOnComplete set, OK calls onCompleteConfirmed and Cancel does
                // nothing. Without it, the press completes at once.
                if (showDialogOnComplete) {
                    AlertDialog.Builder(fragment.activity!!)
                            .setTitle(R.string.frg_web_view_auth_dlg_complete_title)
                            .setMessage(R.string.frg_web_view_auth_dlg_complete_message)
                            .setPositiveButton(R.string.dialog_ok, { _, _ -> onCompleteConfirmed() })
                            .setNegativeButton(R.string.dialog_cancel, { _, _ -> })
                            .show().apply {
                                // Typefaces are applied after show(), once the dialog's title,
                                // message and buttons exist. Each lookup may return null, and a
                                // null view is skipped.
                                getTitleView()?.let {
                                    TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", it)
                                }
                                getMessageView()?.let {
                                    TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", it)
                                }
                                getNegativeButton()?.let {
                                    TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", it)
                                }
                                getPositiveButton()?.let {
                                    TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", it)
                                }
                            }
                } else onCompleteConfirmed()
            }
        }

        return root
    }

    /**
     * The return type is Unit? because the value is that of the last getPositiveButton()?.run,
     * which is null when the dialog has no positive button. The message string is parsed as HTML
     * before it is shown.
     */
    private fun showHelp(): Unit? {
        val activity = fragment.activity!!
        return AlertDialog.Builder(activity)
                .setTitle(R.string.dlg_authentication_help_title)
                .setMessage(Html.fromHtml(activity.getString(R.string.dlg_authentication_help_message)))
                .setPositiveButton(R.string.ok, emptyBiConsumer)
                .show().run {
                    getTitleView()?.run {
                        textSize = 18f;
                        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", this)
                    }
                    getMessageView()?.run {
                        textSize = 14f;
                        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", this)
                    }
                    getPositiveButton()?.run {
                        textSize = 16f;
                        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", this)
                    }
                }
    }

    fun onDestroy() {
        // clear() disposes the keyboard subscription but leaves the container usable. Removing
        // both runnables stops a delayed fade from running after the views are gone.
        disposables.clear()
        fragment.localHandler.removeCallbacks(showRunnable)
        fragment.localHandler.removeCallbacks(hideRunnable)
    }

    private fun <E> subscribe(observable: Observable<E>, action: (E) -> Unit) {
        disposables.add(observable.subscribe(action))
    }

    /**
     * Shows the stub with its message and retry button, turns off toolbar navigation and marks the
     * web view as hidden, which removes the keyboard's effect on the complete button.
     */
    open fun hideBrowserView() {
        browserView.showStub()
        browserView.toolbar.setNavigationEnabled(false)
        webViewShowedStream.run { accept(false) }
    }

    open fun showBrowserView() {
        browserView.showWebView()
        browserView.toolbar.setNavigationEnabled(true)
        webViewShowedStream.run { accept(true) }
    }

    /**
     * Forwards a page that starts loading to the fragment's onRedirect.
     */
    open fun onPageLoading(url: String) {
        fragment.onRedirect(url)
    }

    /**
     * Forwards the finished URL to the fragment's onError.
     */
    open fun onPageFinished(url: String) {
        fragment.onError(url)
    }

    // 0: loading constants, 1: loading constants failed, 2: generic error
    open fun showMessage(messageType: Int) {
        // Any value other than 0, 1 or 2 leaves the current text unchanged.
        when (messageType) {
            0 -> messageTextView.setText(R.string.frg_web_view_auth_msg_load_constants)
            1 -> messageTextView.setText(R.string.frg_web_view_auth_msg_load_constants_error)
            2 -> messageTextView.setText(R.string.msg_something_went_wrong)
            else -> Unit
        }
    }

    open fun setMenuEnabled(enabled: Boolean) {
        // Enables or disables only the menu group R.id.group_reset, not the whole menu.
        toolbar.menu.setGroupEnabled(R.id.group_reset, enabled)
    }

    open fun setCompleteButtonVisible(visible: Boolean) {
        // Cancels any pending keyboard-driven fade first, so a delayed runnable cannot override
        // the visibility set here.
        fragment.localHandler.removeCallbacks(hideRunnable)
        fragment.localHandler.removeCallbacks(showRunnable)

        completeButton.setVisibleOrGone(visible)
    }

    open fun setUpdateButtonVisible(visible: Boolean) {
        updateButtonVisibility.setVisibleOrGone(visible)
    }

    open fun setPageProgress(progress: Int) {
        browserView.setPageProgress(progress)
    }

    open fun setToolbarUrl(url: String) {
        browserView.toolbar.run { setUrl(url) }
    }

    open fun setUserAgent(userAgent: String) {
        browserView.configureWebView { settings.userAgentString = userAgent }
    }

    open fun startAuthentication() {
        // A null auth URL throws IllegalStateException instead of loading nothing.
        browserView.loadUrl2(fragment.getAuthUrl() ?: error("startForAuthentication url null!"))
    }

    open fun stopLoading() {
        browserView.clearBrowsingData()
    }

    // Hides the complete button when the flag is set and shows it again otherwise, both after a delay
    private fun setKeyboardState(state: Boolean) {
        // Both runnables are removed before posting, so only the latest state survives within the
        // 500 ms window. For example, keyboard open then closed 200 ms later leaves only
        // showRunnable queued.
        if (state) {
            fragment.localHandler.removeCallbacks(hideRunnable)
            fragment.localHandler.removeCallbacks(showRunnable)
            fragment.localHandler.postDelayed(hideRunnable, 500)
        } else {
            fragment.localHandler.removeCallbacks(showRunnable)
            fragment.localHandler.removeCallbacks(hideRunnable)
            fragment.localHandler.postDelayed(showRunnable, 500)
        }
    }

    // The names the attach screen's web view calls these by.
    fun setProgressValue(progress: Int) = setPageProgress(progress)
    /**
     * Each alias calls the open method it wraps, so a subclass that overrides that method also
     * changes what the alias does.
     */
    fun setProgressVisible(visible: Boolean) = setCompleteButtonVisible(visible)
    fun setWebViewVisible(enabled: Boolean) = setMenuEnabled(enabled)
    fun showLoadStart() = startAuthentication()
    fun showState(messageType: Int) = showMessage(messageType)
    fun showLoadFinish() = showBrowserView()
    fun hideProgress() = hideBrowserView()
    fun loadUrl(url: String) = setToolbarUrl(url)
    fun setLinkStart(url: String) = onPageLoading(url)
    fun resetWebView() = stopLoading()
    fun setLinkFinish(url: String) = onPageFinished(url)
    fun onDestroyView() = onDestroy()
    fun isBackHandled() = isCompletionAllowed()
    fun setRetryVisible(visible: Boolean) = setUpdateButtonVisible(visible)

    companion object {
        // The argument key read by readPreviousAuthFailed from the fragment's arguments bundle.
        private const val ARG_PREVIOUS_AUTHENTICATION_STATUS_FAILED = "previous_authentication_status_failed"
    }
}

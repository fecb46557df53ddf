/*
 * Base for the app's screens that ties lifecycle callbacks to navigation, event-bus subscriptions
 * and the BaseFragment shown in the fragment frame layout. Navigation commands arrive as arrays of
 * Destination objects and the inner ActivityNavigator turns each one into an Intent, a finish or a
 * back press. onResume registers the navigators (the app-wide one in the config, the screen one in
 * the holder) and attaches to the activity router, and onPause undoes these in reverse order
 * before calling super. onStart subscribes to three event types on the main thread and onStop
 * drops them, so events are handled only while the activity is started. Back presses, touches and
 * user messages go to the current fragment first and fall back to activity handling.
 */
package com.talvevan.fazonplus.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.torbelia.rmlogger.FileLogger
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.getThemeSource
import com.talvevan.fazonplus.activities.ActivityClassNames
import com.talvevan.fazonplus.activities.authenticationProblems.AuthenticationHealthProblemsActivity
import com.talvevan.fazonplus.activities.main.MainActivity
import com.talvevan.fazonplus.activities.reauth.ReauthActivity
import com.talvevan.fazonplus.activities.signIn.SignInActivity
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.events.messages.UserMessageEvent
import com.talvevan.fazonplus.navigateToAccount
import com.talvevan.fazonplus.navigation.CustomRouter
import com.talvevan.fazonplus.utils.CoroutineUtils
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.experimental.launch
import unnamed.BlockingDialogEvent
import unnamed.Back
import unnamed.Cicerone
import unnamed.CommandNavigator
import unnamed.Destination
import unnamed.Finish
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.NavigatorHolder
import unnamed.NotAuthenticatedEvent
import unnamed.ResourceUtils
import unnamed.Replace
import unnamed.Rewind
import unnamed.SignatureVerifier
import unnamed.SnackbarRequest
import unnamed.Substitute
import unnamed.TypefaceHelper

abstract class BaseActivity : BaseViewActivity() {

    companion object {

    }

    /**
     * The Cicerone is built with a CustomRouter, so the cast on the router below always holds.
     */
    private val cicerone = Cicerone.create(CustomRouter())
    private val navigatorHolder: NavigatorHolder = cicerone.navigatorHolder
    val router: CustomRouter = cicerone.router as CustomRouter
    /**
     * Built during construction as an inner instance, so every Intent it starts comes from this
     * activity.
     */
    protected val defaultNavigator: CommandNavigator = ActivityNavigator()
    /**
     * Pushed into the app config as the app-wide navigator on each resume; a subclass returning
     * null skips that step.
     */
    open val commandNavigator: CommandNavigator? = defaultNavigator
    /**
     * With the default null, the holder gets no navigator, so a subclass must override this to
     * take commands sent through its own router.
     */
    open fun getNavigator(): CommandNavigator? = null
    /**
     * Non-null only between onStart and onStop.
     */
    private var subscriptions: CompositeDisposable? = null

    /**
     * Looked up from ComponentsManagerImpl on every access rather than kept in a field.
     */
    protected val appComponent: AppComponent
        get() = ComponentsManagerImpl.getAppComponent()

    /**
     * Null when the frame is empty or holds a fragment that is not a BaseFragment.
     */
    val fragmentFromFrame: BaseFragment?
        get() {
            val receiver0 = supportFragmentManager
            val id = R.id.fragmentFrameLayout
            val cast0 = receiver0.findFragmentById(id)
            return (if (cast0 !is BaseFragment) null else cast0)
        }

    /**
     * Same lookup as fragmentFromFrame; back, touch and user-message routing all read this one.
     */
    val currentFragment: BaseFragment?
        get() {
            val receiver0 = supportFragmentManager
            val id = R.id.fragmentFrameLayout
            val cast0 = receiver0.findFragmentById(id)
            return (if (cast0 !is BaseFragment) null else cast0)
        }

    @SuppressLint(value = "MissingSuperCall")
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ads manager is attached before the signature check starts, so it does not wait for
        // that check.
        appComponent.getAdsManager().attach(this)
        // The app signature is checked off the main thread; a mismatch crashes the app
        launch(CoroutineUtils.cpuPool) {
            if (!SignatureVerifier.verify(this@BaseActivity)) {
                // Posting to the UI thread makes the exception thrown by OnCreateSignatureFailure
                // surface on the main thread instead of inside the coroutine pool.
                runOnUiThread(OnCreateSignatureFailure)
            }
        }
    }

    fun replaceFragment(cls: Class<out Fragment>) {
        // newInstance needs a public no-argument constructor; the class name becomes the fragment
        // tag, so the fragment can later be found by cls.name.
        val fragment = cls.newInstance()
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit).replace(R.id.fragmentFrameLayout, fragment, cls.name).commit()
    }

    open override fun onBackPressed() {
        // If the fragment returns true from isBackHandled, the press is consumed; with no
        // BaseFragment in the frame, the default back behaviour runs.
        val fragment = currentFragment
        fragment?.let {
            if (!fragment.isBackHandled()) {
                super.onBackPressed()
            }

        } ?: super.onBackPressed()
    }

    @SuppressLint(value = "MissingSuperCall")
    protected override fun onResume() {
        super.onResume()
        // Setup follows super.onResume in a fixed order: app-wide navigator, then screen
        // navigator, then router attach; onPause tears these down in the reverse order.
        showNotAllAccountsReauthenticatedNotice()
        bindNavigator()
        appComponent.getActivityRouter().attachActivity(this)
    }

    @SuppressLint(value = "MissingSuperCall")
    protected override fun onPause() {
        // Teardown happens before super.onPause, mirroring onResume, where setup comes after
        // super.onResume.
        appComponent.getActivityRouter().detachActivity(this)
        detachNavigator()
        swapAccountStateFirst()
        super.onPause()
    }

    /**
     * Registers commandNavigator app-wide in the config; when it is null, the config keeps
     * whatever navigator it already had.
     */
    private fun showNotAllAccountsReauthenticatedNotice() {
        val globalNavigator = commandNavigator
        if (globalNavigator != null) {
            ComponentsManagerImpl.getAppComponent().getConfig().setNavigator(globalNavigator)
        }
    }

    private fun bindNavigator() {
        // Only a non-null screen navigator is bound; because onPause removes it, the holder is
        // empty again after every pause.
        val screenNavigator = getNavigator()
        if (screenNavigator != null) {
            navigatorHolder.setNavigator(screenNavigator)
        }
    }

    private fun detachNavigator() {
        ComponentsManagerImpl.getAppComponent().getConfig().removeNavigator()
    }

    private fun swapAccountStateFirst() {
        navigatorHolder.removeNavigator()
    }

    /**
     * A screen hosted here reports that it is going away for good (removed, or the activity is
     * finishing); subclasses that keep state for it drop it here.
     */
    open fun onScreenFinished() {}

    fun openActivity(activityClass: Class<out Activity>) {
        // A plain explicit Intent with no extras or flags.
        startActivity(Intent(this, activityClass))
    }

    open fun showMessage(messageRes: Int) {
        // Goes through applyBaseStyle so that subclasses can change the look of these snackbars.
        showSnackbar(applyBaseStyle(SnackbarRequest.Builder().setMessageRes(messageRes)).build())
    }

    protected open fun applyBaseStyle(requestBuilder: SnackbarRequest.Builder): SnackbarRequest.Builder {
        return applyDefaultStyle(requestBuilder)
    }

    /**
     * Mutates and returns the same builder, so it can be chained; the snackbar branch of
     * handleUserMessage sets the same values inline.
     */
    fun applyDefaultStyle(requestBuilder: SnackbarRequest.Builder): SnackbarRequest.Builder {
        requestBuilder.setTextColor(-1)
        requestBuilder.setTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
        requestBuilder.setTextSize(14)
        requestBuilder.setActionTextColor(ThemeRegistry.getThemeSource().getCurrentTheme().getAccentColor())
        requestBuilder.setActionTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf"))
        requestBuilder.setActionTextSize(14)
        return requestBuilder
    }

    @SuppressLint(value = "MissingSuperCall")
    protected override fun onStart() {
        super.onStart()
        // Any leftover set is cleared before a fresh CompositeDisposable replaces it.
        val oldSubscriptions = this.subscriptions
        if (oldSubscriptions != null) {
            oldSubscriptions.clear()
        }
        val disposables: CompositeDisposable = CompositeDisposable()

        // Each event type is switched to the main thread before its handler runs, because the
        // handlers show dialogs, snackbars and progress views.
        val userMessages = appComponent.getEventBus().observe(UserMessageEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleUserMessage)
        disposables.add(userMessages)

        val notAuthenticatedEvents = appComponent.getEventBus().observe(NotAuthenticatedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleNotAuthenticatedEvent)
        disposables.add(notAuthenticatedEvents)

        val blockingDialogEvents = appComponent.getEventBus().observe(BlockingDialogEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleBlockingDialogEvent)
        disposables.add(blockingDialogEvents)

        this.subscriptions = disposables
    }

    override fun handleTouchEvent(event: MotionEvent): Boolean {
        val fragment = currentFragment
        // A fragment that returns true from handleMotionEvent consumes the touch, and the base
        // class does not see it.
        if (fragment != null && fragment.handleMotionEvent(event)) {
            return true
        }
        return super.handleTouchEvent(event)
    }

    @SuppressLint(value = "MissingSuperCall")
    protected override fun onStop() {
        super.onStop()
        val oldSubscriptions = this.subscriptions
        // clear disposes every subscription; setting the field to null leaves the next onStart
        // with nothing to clear.
        if (oldSubscriptions != null) {
            oldSubscriptions.clear()
        }
        this.subscriptions = null
    }

    protected open fun handleBlockingDialogEvent(event: BlockingDialogEvent) {
        // isShow true shows the shared progress indicator and false hides it.
        if (event.isShow) {
            showCommonProgress()
        } else {
            hideCommonProgress()
        }
    }

    protected open fun handleNotAuthenticatedEvent(event: NotAuthenticatedEvent) {
        // This is an exact class comparison, so only ReauthActivity itself is skipped; a subclass
        // of it would still show the snackbar.
        if (javaClass != ReauthActivity::class.java) {
            var b1 = SnackbarRequest.Builder()
                .setBackgroundColor(ResourceUtils.getColor(R.color.accent))
                .setTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
                .setTextSize(14)
                .setTextColor(-1)
            val string = getString(R.string.snackbar_not_authorized_msg)
            val fc = b1.setMessage(string)
                .setActionText(getString(R.string.snackbar_not_authorized_action))
                .setActionTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf"))
                .setActionTextColor(-1)
                .setActionTextSize(16)
                .setActionCallback(View.OnClickListener { appComponent.getActivityRouter().openKarmaStatistics() })
                .build()
            showSnackbar(fc)
        }
    }

    protected open fun handleUserMessage(event: UserMessageEvent) {
        // Dispatch runs in three stages: the screen-key handler in the frame fragment, then the
        // current fragment's own handler, and only then the activity's default dialog or snackbar.
        if (!handleScreenKey(event.tag))
        {
            val fragment = currentFragment
            if (fragment != null && fragment.handleUserMessage(event)) {
                // The fragment has consumed the message, so the activity only logs it.
                FileLogger.info("ViewActivity", "Фрагмент решил обработать сообщение самостоятельно: " + event)
            } else {
                val action = event.action
                val type = event.type
                when (type) {
                    UserMessageEvent.MessageType.DIALOG -> showMessageDialog(event.message)
                    // When the event has no action, the action text and callback are both passed
                    // as null.
                    UserMessageEvent.MessageType.SNACKBAR -> showSnackbar(SnackbarRequest.Builder().setMessage(event.message).setTextColor(-1).setTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")).setTextSize(14).setActionTextColor(ThemeRegistry.getThemeSource().getCurrentTheme().getAccentColor()).setActionTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")).setActionTextSize(14).setActionText(action?.actionText).setActionCallback(action?.action).build())
                    else -> {
                        // Any message type other than DIALOG or SNACKBAR is logged and then
                        // crashes the main thread.
                        FileLogger.error("ViewActivity", "Пришел неопознанные тип сообщения!: " + event.type)
                        throw IllegalStateException()
                    }
                }


            }
        }
    }

    open fun handleScreenKey(screenKey: String?): Boolean {
        val fragment = fragmentFromFrame
        // Returns false when the frame holds no BaseFragment, which lets handleUserMessage fall
        // through to its later stages.
        return fragment != null && fragment.handleStringEvent(screenKey)
    }

    private inner class ActivityNavigator : CommandNavigator {
        /**
         * Uses the screen key as a fully qualified class name inside this app's package.
         */
        fun createIntentForScreen(screenKey: String): Intent {
            val intent = Intent()
            intent.setComponent(ComponentName(this@BaseActivity, screenKey))
            return intent
        }

        override fun executeCommands(destinationTabName: Array<Destination>?) {
            // A null command array does nothing; otherwise the commands run one by one in array
            // order.
            if (destinationTabName == null) {
                return
            }
            for (destinationKey in destinationTabName)
            {
                if (destinationKey is Substitute) {
                    val data = destinationKey.transitionData
                    val screenKey = destinationKey.screenKey
                    // Substitute keys are matched against a fixed set; any other key does nothing.
                    if (screenKey == ActivityClassNames.mainActivityClassName)
                    {
                        val intent4 = Intent(this@BaseActivity, MainActivity::class.java)
                        // clear top, clear task, new task, task on home
                        intent4.addFlags(67108864 or 32768 or 268435456 or 16384)
                        startActivity(intent4)
                    } else if (screenKey == ActivityClassNames.gainingActivityClassName)
                    {
                        ComponentsManagerImpl.getAppComponent().getActivityRouter().navigateToAccount()
                    }
                    else if (screenKey == "open_instagram_account")
                    {
                        // Here the transition data must be a Bundle, or the cast throws
                        // ClassCastException.
                        val shortLink = (data as Bundle).getString("short_link")
                        val uri = Uri.parse("http://instagram.com/_u/$shortLink")
                        val intentInstagram = Intent(Intent.ACTION_VIEW, uri)
                        // Setting the package limits the view Intent to the Instagram app; if that
                        // app is missing, ActivityNotFoundException sends the catch block to a
                        // browser.
                        intentInstagram.`package` = "com.instagram.android"
                        try
                        {
                            startActivity(intentInstagram)
                        }
                        catch (e: ActivityNotFoundException)
                        {
                            // Instagram app is not installed, open the profile in a browser
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + shortLink)))
                        }

                    }else if (screenKey == ActivityClassNames.splashActivityClassName)
                    {
                        // The splash key opens SignInActivity as a launcher entry on a cleared
                        // task.
                        val intent6 = Intent(this@BaseActivity, SignInActivity::class.java)
                        intent6.addCategory("android.intent.category.LAUNCHER")
                        intent6.addFlags(67108864 or 32768 or 268435456 or 16384)
                        startActivity(intent6)
                    } else if (screenKey == ActivityClassNames.webActivityClassName)
                    {
                        val intent7 = Intent(this@BaseActivity, Class.forName(ActivityClassNames.webActivityClassName))
                        val transitionData = destinationKey.transitionData
                        // The web screen needs its extras, so a missing or non-Bundle payload
                        // fails fast here.
                        if (transitionData !is Bundle) {
                            throw IllegalArgumentException("Transition data is not a Bundle!")
                        }
                        intent7.putExtras(transitionData)
                        startActivity(intent7)
                    }else if (screenKey == ActivityClassNames.registerBundleActivityClassName)
                    {
                        val intent9 = Intent(this@BaseActivity, Class.forName(ActivityClassNames.registerBundleActivityClassName))
                        startActivity(intent9)
                    }else if (screenKey == ActivityClassNames.reauthActivityClassName)
                    {
                        val intent10 = Intent(this@BaseActivity, Class.forName(ActivityClassNames.reauthActivityClassName))
                        // The reauth and attach screens take a Bundle payload when one is given
                        // and otherwise start without extras.
                        if (data is Bundle) {
                            intent10.putExtras(data)
                        }

                        startActivity(intent10)
                    }
                    else if (screenKey == ActivityClassNames.attachAccountActivityClassName)
                    {
                        // Attaching an account starts from a clean web session
                        CookieSyncManager.createInstance(this@BaseActivity)
                        CookieManager.getInstance().removeAllCookie()
                        CookieManager.getInstance().removeSessionCookie()
                        val intent2 = Intent(this@BaseActivity, Class.forName(ActivityClassNames.attachAccountActivityClassName))
                        if (data is Bundle) {
                            intent2.putExtras(data)
                        }

                        // Started for a result with request code 1.
                        startActivityForResult(intent2, 1)
                    }else if (screenKey == ActivityClassNames.authenticationHealthProblemsActivityClassName)
                    {
                        openActivity(AuthenticationHealthProblemsActivity::class.java)
                    }
                }else if (destinationKey is Back)
                {
                    // Routed through onBackPressed, so the current fragment may still consume it.
                    onBackPressed()
                }else if (destinationKey is Finish)
                {
                    // setResult runs only when the command carries a code other than
                    // Finish.DEFAULT_RESULT_CODE.
                    if (destinationKey.resultCode != Finish.DEFAULT_RESULT_CODE)
                    {
                        setResult(destinationKey.resultCode)
                    }
                    finish()
                }else if (destinationKey is Rewind)
                {
                    // Rewind restarts at the named screen on a cleared task and then closes this
                    // activity.
                    val intent3 = createIntentForScreen(destinationKey.screenKey)
                    intent3.addCategory("android.intent.category.LAUNCHER")
                    intent3.addFlags(67108864 or 32768 or 268435456 or 16384)
                    startActivity(intent3)
                    finish()
                }else if (destinationKey is Replace)
                {
                    val screenKey = destinationKey.screenKey
                    val data = destinationKey.transitionData
                    // Class.forName throws ClassNotFoundException when the screen key is not a
                    // class name.
                    val intent8 = Intent(this@BaseActivity, Class.forName(screenKey))
                    if (destinationKey.screenKey == ActivityClassNames.bundleIntroActivityClassName)
                    {
                        // exclude from recents
                        intent8.addFlags(8388608)
                    }
                    if (data is Bundle) {
                        intent8.putExtras(data)
                    }
                    // This activity is finished before the replacement starts, so the new screen
                    // takes its place in the back stack.
                    finish()
                    startActivity(intent8)
                }
            }
        }
    }

}

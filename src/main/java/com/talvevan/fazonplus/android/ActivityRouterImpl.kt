/*
 * Routes navigation requests to whichever activity is currently resumed, and queues them while no
 * activity is attached. Each navigation method wraps an intent start in a command passed to
 * runOrEnqueue. A command issued with no attached activity waits in pendingCommands until
 * attachActivity next receives an activity. The inner lifecycle observer links this to the Android
 * lifecycle: ON_RESUME attaches the activity, ON_PAUSE detaches it, and every event is also pushed
 * to the relay that lifecycleEvents exposes. navigateTo turns string keys into Screen values and
 * dispatches them, logging unsupported keys instead of navigating.
 */
package com.talvevan.fazonplus.android

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.Lifecycle.Event
import android.arch.lifecycle.Lifecycle.State
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

import com.jakewharton.rxrelay2.BehaviorRelay
import com.talvevan.fazonplus.activities.bundleIntro.BundleIntroActivity
import com.talvevan.fazonplus.activities.comments.CommentsActivity
import com.talvevan.fazonplus.activities.dev.DevActivity
import com.talvevan.fazonplus.activities.devTools.DevToolsActivity
import com.talvevan.fazonplus.activities.extraTasks.ExtraTasksActivity
import com.talvevan.fazonplus.activities.gaining.GainingActivity
import com.talvevan.fazonplus.activities.giftCode.GiftCodeActivity
import com.talvevan.fazonplus.activities.logout.LogoutActivity
import com.talvevan.fazonplus.activities.main.MainActivity
import com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.BundleAccountsFragment
import com.talvevan.fazonplus.activities.partnership.PartnershipActivity
import com.talvevan.fazonplus.activities.products.ProductsActivity
import com.talvevan.fazonplus.activities.reauth.ReauthActivity
import com.talvevan.fazonplus.activities.referralSystem.ReferralSystemActivity
import com.talvevan.fazonplus.activities.settings.SettingsActivity
import com.talvevan.fazonplus.activities.signIn.SignInActivity
import com.talvevan.fazonplus.activities.termsOfService.TermsOfServiceActivity
import com.talvevan.fazonplus.activities.viewsTasks.ManualViewTasksActivity
import com.talvevan.fazonplus.activities.viewsTasksIntro.ViewsTasksIntroActivity
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.android.ActivityRouter.ProductsType
import com.talvevan.fazonplus.android.ActivityRouter.Screen
import com.talvevan.fazonplus.base.FragmentsActivity
import com.talvevan.fazonplus.base.UserFragmentsActivity
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.fragments.karma.KarmaFragment
import com.talvevan.fazonplus.fragments.suspects.SuspectsFragment
import com.talvevan.fazonplus.fragments.transfer.TransferCrystalsFragment
import com.talvevan.fazonplus.managers.Preferences

import io.reactivex.Observable

import java.util.LinkedList

/**
 * Holds at most one current activity at a time; preferences choose between the intro and manual
 * view-task screens, and analytics receives navigation failures.
 */
class ActivityRouterImpl(
    private val appPreferencesManager: Preferences,
    private val analitica: AnalyticsTracker
) : ActivityRouter {

    /**
     * Commands issued while no activity was attached, kept in arrival order; for example two calls
     * made between a pause and the next resume both run on that resume, first-issued first.
     */
    private val pendingCommands: LinkedList<Activity.() -> Unit> = LinkedList()

    /**
     * BehaviorRelay keeps the last pair, so a new subscriber to lifecycleEvents immediately gets
     * the most recent activity and event before any later ones; a relay never emits completion or
     * error.
     */
    private val activityLifecycleStateEventsPublisher: BehaviorRelay<Pair<Activity, Event>> = BehaviorRelay.create()

    /**
     * Only creates the observer; the caller still has to add it to the activity's lifecycle before
     * any events arrive.
     */
    override fun observeLifecycle(activity: AppCompatActivity): LifecycleObserver {
        return createLifecycleObserver(activity)
    }

    override fun lifecycleEvents(): Observable<Pair<Activity, Event>> {
        return activityLifecycleStateEventsPublisher
    }

    /**
     * Null when nothing is attached or when the attached activity is not an AppCompatActivity.
     */
    override fun getLifecycleState(): State? {
        return (currentActivity as? AppCompatActivity)?.lifecycle?.currentState
    }

    /**
     * Set by attachActivity and cleared by detachActivity or finishActivity; it is the target of
     * every immediate and queued command.
     */
    private var currentActivity: Activity? = null

    override fun attachActivity(activity: Activity) {
        currentActivity = activity

        // Queued commands run directly here rather than through runOnUiThread, and the loop checks
        // currentActivity again on every pass, so it stops draining once no activity is attached.
        while (pendingCommands.isNotEmpty() && currentActivity != null) {
            pendingCommands.poll().invoke(currentActivity!!)
        }

        when (activity) {
            is MainActivity -> {
            }
            is ProductsActivity,
            is BundleIntroActivity,
            is UserFragmentsActivity,
            is FragmentsActivity -> {
            }
            is GainingActivity -> {
            }
            else -> {
            }
        }
    }

    override fun getActivity(): Activity? {
        return currentActivity
    }

    /**
     * Returns null without calling block when nothing is attached; the block runs on the caller's
     * thread, unlike commands sent through runOrEnqueue.
     */
    override fun <T> runOnActivity(block: (Activity) -> T): T? {
        return currentActivity?.let { activity -> block(activity) }
    }

    override fun <T> runOnAppCompatActivity(block: (AppCompatActivity) -> T): T? {
        // Also null when the attached activity is a plain Activity, so block never receives a
        // failed cast.
        return currentActivity?.let { it as? AppCompatActivity }?.let { block(it) }
    }

    /**
     * Only drops the reference without finishing anything; later commands are queued until the
     * next attachActivity.
     */
    override fun finishActivity() {
        currentActivity = null
    }

    override fun detachActivity(activity: Activity) {
        // Identity check, so a pause from an activity other than the attached one leaves the
        // attached activity in place.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    /**
     * The four rewind methods restart the task on fixed activities: ReauthActivity,
     * SignInActivity, MainActivity and LogoutActivity in turn.
     */
    override fun openPurchases() {
        rewindOn(ReauthActivity::class.java)
    }

    override fun openPremium() {
        rewindOn(SignInActivity::class.java)
    }

    /**
     * With replaceIfOpened false, launchIntent does nothing when the target is already the
     * attached activity; true restarts it anyway.
     */
    override fun rewindToMainScreen(replaceIfOpened: Boolean) {
        rewindOn(MainActivity::class.java, replaceIfOpened)
    }

    override fun openMainScreen() {
        rewindOn(LogoutActivity::class.java)
    }

    /**
     * Deferred like every other command, so a rewind requested while paused runs against whichever
     * activity resumes next.
     */
    private fun <T : Activity> rewindOn(cls: Class<T>, replaceIfOpened: Boolean = false) {
        runOrEnqueue {
            launchIntent(this, Intent(this, cls), replaceIfOpened)
        }
    }

    // Starts the intent as a new task and finishes the current activity,
    // unless that activity is already the target and may not be replaced.
    private fun launchIntent(activity: Activity, intent: Intent, replaceIfOpened: Boolean) {
        // Resolves the target class by name, so a missing class throws before any flag is set or
        // activity started.
        Class.forName(intent.component!!.className)
        val activityOpened = activity.javaClass.name === intent.component!!.className
        if (replaceIfOpened || !activityOpened) {
            with(intent) {
                addCategory(Intent.CATEGORY_LAUNCHER)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // CLEAR_TASK together with NEW_TASK empties the existing task before the target
                // starts, so Back cannot return to the screens left behind; TASK_ON_HOME puts the
                // home screen behind the new task.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
            }
            with(activity) {
                startActivity(intent)
                // The launching activity is finished as well, and no command is queued for it.
                finish()
            }
        }
    }

    /**
     * Keys that Screen.fromKey maps to UNSUPPORTED are only logged to analytics and never
     * navigate.
     */
    override fun navigateTo(screenKey: String, bundle: Bundle?) {
        val screenCommand: Screen = Screen.fromKey(screenKey)
        if (screenCommand == Screen.UNSUPPORTED) {
            analitica.logEvent("Неподдерживаемый экран screenKey = $screenKey не может быть запущен!")
        } else {
            navigateToScreen(screenCommand, bundle)
        }
    }

    /**
     * UNSUPPORTED is checked again because this method is public and can receive a Screen
     * directly. Each supported screen forwards to a router method; for example
     * MANUAL_VIEW_TASKS_SCREEN_KEY goes through showProgress, which picks an activity by debug
     * mode. Screens not listed fall into the empty else and do nothing.
     */
    fun navigateToScreen(screen: Screen, bundle: Bundle?) {
        if (screen == Screen.UNSUPPORTED) {
            analitica.logEvent("Неподдерживаемый экран не будет запущен!")
        } else {
            when (screen) {
                Screen.MANUAL_VIEW_TASKS_SCREEN_KEY -> {
                    showProgress()
                }
                Screen.MANUAL_EXTRA_TASKS_SCREEN_KEY -> {
                    hideProgress()
                }
                Screen.KARMA_STATISTICS -> {
                    dismissDialog()
                }
                // Goes through openSettings, which opens the default products screen, the same
                // result as PURCHASES_CRYSTALS.
                Screen.PURCHASES -> {
                    openSettings()
                }
                Screen.PURCHASES_PREMIUM -> {
                    openProducts(ProductsType.PREMIUM)
                }
                Screen.PURCHASES_CRYSTALS -> {
                    openProducts(ProductsType.DEFAULT)
                }
                Screen.PURCHASES_SLOTS -> {
                    openProducts(ProductsType.SLOTS)
                }
                Screen.GAINING -> {
                    // Any exception thrown while reading the bundle or building the params is
                    // logged as fatal rather than propagated, while a null bundle only logs an
                    // event.
                    if (bundle != null) {
                        try {
                            val namespace = bundle.getString("namespace")
                            val userName = bundle.getString("userName")
                            val shortLink = bundle.getString("shortLink")
                            val avatarURL = bundle.getString("avatarURL")

                            openGainingScreen(
                                ActivityRouter.GainingScreenParams(
                                    namespace,
                                    shortLink,
                                    avatarURL,
                                    userName
                                )
                            )
                        } catch (throwable: Throwable) {
                            analitica.logFatal(throwable)
                        }
                    } else {
                        analitica.logEvent("Нельзя запустить экран заработка не указав данные для какого пользователя его запускать!")
                    }
                }
                else -> {
                    // Остальные экраны не поддерживаются.
                }
            }
        }
    }

    /**
     * Each of the following methods starts one fixed activity on top of the current one without
     * clearing the task; for example openCrystals starts PartnershipActivity and showLoading
     * starts SettingsActivity.
     */
    override fun openCrystals() {
        navigateToActivity(PartnershipActivity::class.java)
    }

    override fun openManualTasks() {
        navigateToActivity(TermsOfServiceActivity::class.java)
    }

    fun openBundleIntroScreen() {
        navigateToActivity(BundleIntroActivity::class.java)
    }

    override fun openKarmaStatistics() {
        navigateToActivity(ReauthActivity::class.java)
    }

    override fun openSettings() {
        openProducts(ProductsType.DEFAULT)
    }

    override fun openProfile() {
        navigateToActivity(CommentsActivity::class.java)
    }

    override fun showLoading() {
        navigateToActivity(SettingsActivity::class.java)
    }

    override fun hideLoading() {
        navigateToActivity(DevActivity::class.java)
    }

    override fun openDevToolsScreen() {
        navigateToActivity(DevToolsActivity::class.java)
    }

    /**
     * Hosts BundleAccountsFragment inside UserFragmentsActivity instead of starting a dedicated
     * activity.
     */
    fun openBundleAccountsScreen() {
        navigateToFragment(BundleAccountsFragment::class.java)
    }

    /**
     * showError, showToast and dismissDialog open TransferCrystalsFragment, SuspectsFragment and
     * KarmaFragment through UserFragmentsActivity.
     */
    override fun showError() {
        navigateToFragment(TransferCrystalsFragment::class.java)
    }

    override fun showToast() {
        navigateToFragment(SuspectsFragment::class.java)
    }

    override fun dismissDialog() {
        navigateToFragment(KarmaFragment::class.java)
    }

    override fun hideProgress() {
        navigateToActivity(ExtraTasksActivity::class.java)
    }

    override fun openSlots() {
        navigateToActivity(GiftCodeActivity::class.java)
    }

    override fun clearBackStack() {
        navigateToActivity(ReferralSystemActivity::class.java)
    }

    /**
     * The extra keys differ from the bundle keys that navigateToScreen reads: userName is sent as
     * user_name, shortLink as user_short_link and avatarURL as user_avatar_url, and only namespace
     * keeps its name.
     */
    override fun openGainingScreen(params: ActivityRouter.GainingScreenParams) {
        runOrEnqueue {
            val intent = Intent(this, GainingActivity::class.java)
            intent.putExtra("user_name", params.userName)
            intent.putExtra("user_short_link", params.shortLink)
            intent.putExtra("user_avatar_url", params.avatarURL)
            intent.putExtra("namespace", params.namespace)
            startActivity(intent)
        }
    }

    /**
     * Acts only when the activity attached at run time is MainActivity; on any other activity the
     * command is consumed and does nothing.
     */
    override fun showDialog() {
        runOrEnqueue {
            when (this) {
                is MainActivity -> {
                    selectDefaultTab()
                }
            }
        }
    }

    override fun showProgress() {
        // Outside debug mode the intro opens with NO_HISTORY, so it is dropped from the back stack
        // once the user leaves it; debug mode goes straight to ManualViewTasksActivity.
        if (!appPreferencesManager.isDebugMode()) {
            navigateToActivity(ViewsTasksIntroActivity::class.java) {
                flags = flags or Intent.FLAG_ACTIVITY_NO_HISTORY
            }
        } else {
            navigateToActivity(ManualViewTasksActivity::class.java)
        }
    }

    override fun restartActivity() {
        // Debug mode is set first, so later showProgress calls also skip the intro.
        appPreferencesManager.setDebugMode(true)
        navigateToActivity(ManualViewTasksActivity::class.java)
    }

    override fun openExtraTasks() {
        // Nothing happens when getSecureStorage returns null. Otherwise the repository's current
        // value decides: exists == true opens the bundle accounts fragment, and false or a null
        // value opens BundleIntroActivity.
        ComponentsManagerImpl.getSecureStorage()?.let { appComponent ->
            if (appComponent.accountsBundleRepository().value?.exists == true) {
                openBundleAccountsScreen()
            } else {
                openBundleIntroScreen()
            }
        }
    }

    override fun openExternalLink(url: String) {
        runOrEnqueue {
            try {
                // A failure such as having no app to handle the VIEW intent is logged with the URL
                // instead of thrown; the try sits inside the command, so it also covers launches
                // that were queued first.
                this.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
            } catch (th: Throwable) {
                analitica.logEvent("Не удалось обработать внешнюю ссылку: $url")
            }
        }
    }

    /**
     * bundle defaults to null, and none of the callers here pass one.
     */
    private fun navigateToFragment(cls: Class<out Fragment>, bundle: Bundle? = null) {
        runOrEnqueue {
            startActivity(
                UserFragmentsActivity.createIntent(
                    Intent(
                        this,
                        UserFragmentsActivity::class.java
                    ), cls, bundle
                )
            )
        }
    }

    /**
     * PREMIUM and SLOTS add a screen marker to the same base intent through putScreen. Any other
     * type throws NotImplementedError inside the command, either on the UI thread or while
     * attachActivity drains the queue.
     */
    override fun openProducts(type: ActivityRouter.ProductsType) {
        runOrEnqueue {
            when (type) {
                ActivityRouter.ProductsType.DEFAULT -> {
                    this.startActivity(ProductsActivity.createIntent(this))
                }
                ActivityRouter.ProductsType.PREMIUM -> {
                    startActivity(
                        ProductsActivity.putScreen(
                            ProductsActivity.createIntent(this),
                            "premium_products"
                        )
                    )
                }
                ActivityRouter.ProductsType.SLOTS -> {
                    startActivity(
                        ProductsActivity.putScreen(
                            ProductsActivity.createIntent(this),
                            "slots_products"
                        )
                    )
                }
                else -> throw NotImplementedError("$type")
            }
        }
    }

    private fun <T : Activity> navigateToActivity(cls: Class<T>) {
        runOrEnqueue {
            startActivity(Intent(this, cls))
        }
    }

    /**
     * extras edits the intent before it starts; for example showProgress ORs NO_HISTORY into its
     * flags.
     */
    private fun <T : Activity> navigateToActivity(
        cls: Class<T>,
        extras: Intent.() -> Unit
    ) {
        runOrEnqueue {
            val intent = Intent(this, cls)
            extras(intent)
            startActivity(intent)
        }
    }

    // Runs the command on the UI thread of the current activity, or queues it until one is attached.
    private fun runOrEnqueue(block: Activity.() -> Unit) {
        // Read once into a local, so the null check and the posted block use the same activity
        // even if currentActivity changes before the UI thread runs the block.
        val activity = currentActivity
        if (activity == null) {
            pendingCommands.add(block)
        } else {
            activity.runOnUiThread {
                block(activity)
            }
        }
    }

    /**
     * Each call creates a new observer bound to this router and to the shared relay.
     */
    fun createLifecycleObserver(activity: AppCompatActivity): LifecycleObserverImpl =
        LifecycleObserverImpl(
            activity = activity,
            router = this,
            eventsPublisher = activityLifecycleStateEventsPublisher
        )

    inner class LifecycleObserverImpl(
        private val activity: AppCompatActivity,
        private val router: ActivityRouter,
        private val eventsPublisher: BehaviorRelay<Pair<Activity, Event>>
    ) : LifecycleObserver {

        private var disabled: Boolean = false

        @OnLifecycleEvent(Event.ON_CREATE)
        fun onCreate() {
            if (!disabled) {
                eventsPublisher.accept(activity to Event.ON_CREATE)
            }
        }

        @OnLifecycleEvent(Event.ON_START)
        fun onStart() {
            if (!disabled) {
                eventsPublisher.accept(activity to Event.ON_START)
            }
        }

        @OnLifecycleEvent(Event.ON_RESUME)
        fun onResume() {
            if (!disabled) {
                // The activity is attached before the event is published, so a subscriber reacting
                // to ON_RESUME finds it already current, with any queued commands already run.
                router.attachActivity(activity)
                eventsPublisher.accept(activity to Event.ON_RESUME)
            }
        }

        @OnLifecycleEvent(Event.ON_PAUSE)
        fun onPause() {
            if (!disabled) {
                // The activity is detached before ON_PAUSE is published, so commands issued in
                // response are queued rather than run on the pausing activity.
                router.detachActivity(activity)
                eventsPublisher.accept(activity to Event.ON_PAUSE)
            }
        }

        @OnLifecycleEvent(Event.ON_STOP)
        fun onStop() {
            if (!disabled) {
                eventsPublisher.accept(activity to Event.ON_STOP)
            }
        }

        @OnLifecycleEvent(Event.ON_DESTROY)
        fun onDestroy() {
            if (!disabled) {
                eventsPublisher.accept(activity to Event.ON_DESTROY)
            }
        }
    }

    companion object {

    }
}

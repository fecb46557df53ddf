/*
 * Decides where app launch goes: onCreate picks one destination and hands it to
 * scheduleTransition, which may delay it to fill the minimum splash time. Two App flags each route
 * to AppHackedActivity with different texts. Otherwise, preferences and the splash dependencies
 * choose among the intro, main, reauth and sign-in screens. Every route ends in launchIntent,
 * which starts the target as a fresh task and finishes the splash.
 */
package com.talvevan.fazonplus.activities.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.appHacked.AppHackedActivity
import com.talvevan.fazonplus.activities.appIntro.AppIntroActivity
import com.talvevan.fazonplus.activities.main.MainActivity
import com.talvevan.fazonplus.activities.reauth.ReauthActivity
import com.talvevan.fazonplus.activities.signIn.SignInActivity
import com.talvevan.fazonplus.application.App
import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.managers.Preferences
import unnamed.ContextStrings
import unnamed.MainThreadDelayer
import com.talvevan.fazonplus.di.appComponent

/**
 * Splash Screen Logic
 */
class SplashActivity : AppCompatActivity() {

    companion object

    /**
     * Measured from construction, before onCreate, so time spent creating the activity counts
     * toward the minimum display time.
     */
    private val startTime = System.currentTimeMillis()

    private fun getCurrentTime() = System.currentTimeMillis()

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (App.isNeedsReauth) {
            scheduleTransition {
                launchIntent(AppHackedActivity.createIntent(this, AppHackedActivity.Companion.Params(
                        title = getString(R.string.act_app_hacked_compromised_title),
                        description = ContextStrings.get(this, R.string.act_app_hacked_compromised_description))))
            }
        } else if (App.isSdkInitialized) {
            scheduleTransition {
                launchIntent(AppHackedActivity.createIntent(this, AppHackedActivity.Companion.Params(
                        title = getString(R.string.act_app_hacked_cloned_title),
                        description = ContextStrings.get(this, R.string.act_app_hacked_cloned_description))))
            }
        } else {
            scheduleTransition {
                // Without the terms flag, the intro is shown first whatever the account state.
                if (manager.contains("terms_of_service_accepted")) {
                    // Order matters: the guest check wins over isReady, and sign-in is the
                    // fallback.
                    if (splashComponent.isGuest()) {
                        launchActivity(MainActivity::class.java)
                    } else if (splashComponent.isReady()) {
                        launchActivity(ReauthActivity::class.java)
                    } else {
                        launchActivity(SignInActivity::class.java)
                    }
                } else {
                    launchActivity(AppIntroActivity::class.java)
                }
                splashComponent.storeValue("MvpSplashPresenter")
            }
        }
    }

    private val manager: Preferences
        get() = splashComponent.appComponent.sessionManager

    private fun <T : Activity> launchActivity(page: Class<T>) {
        launchIntent(Intent(this, page))
    }

    /**
     * CLEAR_TASK with NEW_TASK removes every existing activity in the task, including this one, so
     * back cannot return to the splash.
     */
    private fun launchIntent(intent: Intent) {
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
        startActivity(intent)
        finish()
    }

    private val splashComponent: AppDependencies
        get() = ComponentsManagerImpl as AppDependencies

    // Keeps the splash screen visible for at least 1.5 seconds
    private fun scheduleTransition(transition: () -> Unit) {
        // Example: at 400 ms after construction, delay is 1100 and the transition runs later. At
        // 1450 ms, delay is 50, which is not above 100, so it runs at once. Past 1500 ms, delay
        // goes negative and it also runs at once.
        val delay = 1500L - (getCurrentTime() - startTime)
        val scheduleTransition = delay > 100
        if (scheduleTransition) {
            MainThreadDelayer.runDelayed(delay, transition)
        } else {
            transition()
        }
    }
}

/*
 * Runs the first-launch onboarding slider: three image slides, then a terms slide that must be
 * accepted before the user can finish. When the user presses Done, it opens the main screen,
 * purchases or premium, depending on the root component's guest and ready state. The shared
 * activity router is attached in onResume and released in onPause, so routing calls only reach
 * this activity while it is in the foreground. Dependencies are fetched from the
 * ComponentsManagerImpl singleton through getters on each access.
 */
package com.talvevan.fazonplus.activities.appIntro

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Window
import android.view.WindowManager
import com.github.paolorotolo.appintro.AppIntro
import com.github.paolorotolo.appintro.AppIntroFragment
import com.github.paolorotolo.appintro.model.SliderPage
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import unnamed.color
import com.talvevan.fazonplus.di.appComponent
import com.talvevan.fazonplus.di.isGuest
import com.talvevan.fazonplus.di.isReady

class AppIntroActivity : AppIntro() {

    /**
     * router and doneRouter resolve to the same activityRouter; as getters, they look it up again
     * on every call.
     */
    private val router get() = appComponent.activityRouter

    private val doneRouter get() = appComponent.activityRouter

    /**
     * The window feature and fullscreen flags are set before super.onCreate, because Android
     * rejects requestWindowFeature once content has been added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Full screen without a title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        super.onCreate(savedInstanceState)

        isWizardMode = true
        // With skip off, the user has to page through to the last slide, where AppPolicyFragment's
        // policy check gates moving on.
        skipButtonEnabled = false
        setVisible(true)

        setVibrateIntensity(30)

        setImmersiveMode(true)
        setColorTransitionsEnabled(true)

        showStatusBar(false)

        addSlide(slide0)
        addSlide(slide1)
        addSlide(slide2)
        addSlide(slide3)
    }

    /**
     * The slides are lazy because getString and colour lookups need the activity's resources,
     * which are only ready once onCreate runs.
     */
    private val slide0 by lazy {
        AppIntroFragment.newInstance(
            SliderPage().apply {
                title = getString(R.string.app_intro_slide_0_title)
                titleTypeface = "RobotoTTF/Roboto-Bold.ttf"
                description = getString(R.string.app_intro_slide_0_description)
                descTypeface = "RobotoTTF/Roboto-Regular.ttf"
                bgColor = R.color.app_intro_slide_0_bg.color
                imageDrawable = R.mipmap.ic_app_intro_slide_0
            }
        )
    }

    private val slide1 by lazy {
        AppIntroFragment.newInstance(
            SliderPage().apply {
                title = getString(R.string.app_intro_slide_1_title)
                titleTypeface = "RobotoTTF/Roboto-Bold.ttf"
                description = getString(R.string.app_intro_slide_1_description)
                descTypeface = "RobotoTTF/Roboto-Regular.ttf"
                bgColor = R.color.app_intro_slide_1_bg.color
                imageDrawable = R.mipmap.ic_app_intro_slide_1
            }
        )
    }

    private val slide2 by lazy {
        AppIntroFragment.newInstance(
            SliderPage().apply {
                title = getString(R.string.app_intro_slide_2_title)
                titleTypeface = "RobotoTTF/Roboto-Bold.ttf"
                description = getString(R.string.app_intro_slide_2_description)
                descTypeface = "RobotoTTF/Roboto-Regular.ttf"
                bgColor = R.color.app_intro_slide_2_bg.color
                imageDrawable = R.mipmap.ic_app_intro_slide_2
            }
        )
    }

    private val slide3 by lazy {
        AppPolicyFragment()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)

        // The guest check runs first, so a guest goes to the main screen even if isReady is also
        // true.
        if (rootComponent.isGuest) {
            doneRouter.rewindToMainScreen()
        }
        else if (rootComponent.isReady) {
            doneRouter.openPurchases()
        }
        else {
            doneRouter.openPremium()
        }
    }

    override fun onResume() {
        super.onResume()
        router.attachActivity(this)
    }

    /**
     * This pairs with attachActivity in onResume, so the router never keeps this activity while it
     * is paused.
     */
    override fun onPause() {
        super.onPause()
        router.finishActivity()
    }

    private val appComponent get() = rootComponent.appComponent

    /**
     * The cast throws ClassCastException if the singleton does not implement AppDependencies.
     */
    private val rootComponent get() = ComponentsManagerImpl.instance as AppDependencies

}

/*
 * Shows a three-slide fullscreen intro to views tasks in wizard mode with skipping disabled.
 * Slides are built lazily, so the string lookups and the server-properties read happen only when
 * onCreate adds them. The second slide's text and picture follow the server's manual view proof
 * type. The app component's activity router is attached on resume, told to finish on pause and
 * asked to restart when the user presses done.
 */
package com.talvevan.fazonplus.activities.viewsTasksIntro

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Window
import android.view.WindowManager
import com.github.paolorotolo.appintro.AppIntro
import com.github.paolorotolo.appintro.AppIntroFragment
import com.github.paolorotolo.appintro.model.SliderPage
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.model.properties.ServerProperties

class ViewsTasksIntroActivity : AppIntro() {

    /**
     * Built on first access and then reused for this activity instance; the fragment wraps the
     * page's title, description, fonts and image.
     */
    private val slide0Lazy = lazy {
        SliderPage().apply {
            title = getString(R.string.views_intro_slide_0_title)
            titleTypeface = "RobotoTTF/Roboto-Bold.ttf"
            description = getString(R.string.views_intro_slide_0_description)
            descTypeface = "RobotoTTF/Roboto-Regular.ttf"
            imageDrawable = R.mipmap.views_intro_slide_1
        }.let { AppIntroFragment.newInstance(it) }
    }

    private val slide1Lazy = lazy {
        SliderPage().apply {
            title = getString(R.string.views_intro_slide_1_title)
            titleTypeface = "RobotoTTF/Roboto-Bold.ttf"
            // Read when the slide is built, so the slide reflects the server properties current at
            // onCreate.
            val manualViewProofType = ComponentsManagerImpl.getAppComponent()
                    .serverPropertiesStorage().currentValue().manual_view_proof_type
            // BOOKMARK and LIKE each pick their own description and image, while the title and
            // fonts are shared.
            when (manualViewProofType) {
                ServerProperties.ManualViewProofType.BOOKMARK -> {
                    description = getString(R.string.views_intro_slide_1_description_proof_bookmark)
                    imageDrawable = R.mipmap.views_intro_slide_2_proof_bookmark
                }
                ServerProperties.ManualViewProofType.LIKE -> {
                    description = getString(R.string.views_intro_slide_1_description_proof_like)
                    imageDrawable = R.mipmap.views_intro_slide_2_proof_like
                }
            }
            descTypeface = "RobotoTTF/Roboto-Regular.ttf"
        }.let { AppIntroFragment.newInstance(it) }
    }

    private val slide2Lazy = lazy {
        SliderPage().apply {
            title = getString(R.string.views_intro_slide_2_title)
            titleTypeface = "RobotoTTF/Roboto-Bold.ttf"
            description = getString(R.string.views_intro_slide_2_description)
            descTypeface = "RobotoTTF/Roboto-Regular.ttf"
            imageDrawable = R.mipmap.views_intro_slide_3
        }.let { AppIntroFragment.newInstance(it) }
    }

    /**
     * Both routers resolve to the same activityRouter of the app component, fetched again on each
     * access.
     */
    private val lifecycleRouter: ActivityRouter
        get() = appComponent.activityRouter

    private val wizardRouter: ActivityRouter
        get() = appComponent.activityRouter

    private val appComponent: AppComponent
        get() = diContainer.appComponent

    /**
     * Assumes ComponentsManagerImpl implements AppDependencies; otherwise the first
     * access throws ClassCastException.
     */
    private val diContainer: AppDependencies
        get() = ComponentsManagerImpl as AppDependencies

    override fun onCreate(inState: Bundle?) {
        // Must come before super.onCreate, because Android rejects window features requested after
        // the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(inState)
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#27282C")))
        isWizardMode = true
        skipButtonEnabled = false
        setVisible(true)
        setVibrateIntensity(30)
        setImmersiveMode(true)
        setColorTransitionsEnabled(true)
        showStatusBar(false)

        // The pages appear in addSlide order, and each access here triggers that slide's lazy
        // build.
        addSlide(slide0)
        addSlide(slide1)
        addSlide(slide2)
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        // Runs after the library's own done handling.
        wizardRouter.restartActivity()
    }

    override fun onResume() {
        super.onResume()
        lifecycleRouter.attachActivity(this)
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, including when the app only goes to the background, not just when
        // the intro completes.
        lifecycleRouter.finishActivity()
    }

    private val slide0: AppIntroFragment
        get() = slide0Lazy.value

    private val slide1: AppIntroFragment
        get() = slide1Lazy.value

    private val slide2: AppIntroFragment
        get() = slide2Lazy.value

}

/*
 * Shows a four-page intro about bundles and, when the user presses Done, creates a bundle through
 * the settings component's bundle manager. The slides and button setup are built in onCreate only
 * on a fresh start. The create request runs while a blocking progress dialog is shown. On success
 * the activity opens the bundle accounts screen and closes itself; on failure it stays open and
 * shows a toast. The single stored subscription ties the request to the activity's lifetime, so
 * onDestroy can cancel it.
 */
package com.talvevan.fazonplus.activities.bundleIntro

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.TextView
import android.widget.Toast
import com.github.paolorotolo.appintro.AppIntro
import com.github.paolorotolo.appintro.AppIntroFragment
import com.github.paolorotolo.appintro.model.SliderPage
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.BundleAccountsFragment
import com.talvevan.fazonplus.base.FragmentsActivity
import com.talvevan.fazonplus.base.UserFragmentsActivity
import com.talvevan.fazonplus.dialogs.ProgressDialog
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import unnamed.ResourceUtils
import unnamed.TypefaceHelper
import java.io.IOException

class BundleIntroActivity : AppIntro() {
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides and button settings are applied only when there is no saved state, so a recreated
        // activity does not add the four slides a second time.
        if (savedInstanceState == null) {
            SliderPage().let {
                it.title = getString(R.string.act_bundle_intro_slide_0_title)
                it.description = getString(R.string.act_bundle_intro_slide_0_description)
                it.bgColor = ResourceUtils.getColor(R.color.act_bundle_intro_slide_0_bg)
                it.imageDrawable = R.drawable.ic_bundle_intro_slide_0
                addSlide(AppIntroFragment.newInstance(it))
            }
            SliderPage().let {
                it.title = getString(R.string.act_bundle_intro_slide_1_title)
                it.description = getString(R.string.act_bundle_intro_slide_1_description)
                it.bgColor = ResourceUtils.getColor(R.color.act_bundle_intro_slide_1_bg)
                it.imageDrawable = R.drawable.ic_bundle_intro_slide_1
                addSlide(AppIntroFragment.newInstance(it))
            }
            SliderPage().let {
                it.title = getString(R.string.act_bundle_intro_slide_2_title)
                it.description = getString(R.string.act_bundle_intro_slide_2_description)
                it.bgColor = ResourceUtils.getColor(R.color.act_bundle_intro_slide_2_bg)
                it.imageDrawable = R.drawable.ic_bundle_intro_slide_2
                addSlide(AppIntroFragment.newInstance(it))
            }
            SliderPage().let {
                it.title = getString(R.string.act_bundle_intro_slide_3_title)
                it.description = getString(R.string.act_bundle_intro_slide_3_description)
                it.bgColor = ResourceUtils.getColor(R.color.act_bundle_intro_slide_3_bg)
                it.imageDrawable = R.drawable.ic_bundle_intro_slide_3
                addSlide(AppIntroFragment.newInstance(it))
            }
            // Skip is hidden, so the user can leave the intro only through the Done button on the
            // last page, or by leaving the activity.
            skipButtonEnabled = false
            progressButtonEnabled = true
            showBackButtonWithDone = true
            // The done button is typed as a plain view here; the custom label and Roboto Medium
            // font are applied only when it is actually a TextView, otherwise it is left
            // unchanged.
            doneButton.let {
                if (it is TextView) {
                    it.setText(R.string.act_bundle_intro_action_done)
                    it.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
                }
            }
        }
    }

    /**
     * The superclass handler runs first, then the bundle request starts; doOnSubscribe shows the
     * dialog when the request begins and doFinally dismisses it after success, error or disposal,
     * so the dialog never outlives the request.
     */
    public override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        val progressDialog = ProgressDialog(this, "blocking")
        // Creates the bundle, showing a blocking progress dialog while the request runs
        disposable = ComponentsManagerImpl.getSettings().bundleManager().createBundle()
                .doOnSubscribe { progressDialog.show(ProgressDialog.Mode.DARK, getString(R.string.creating)) }
                .doFinally { -> progressDialog.dismiss() }
                .subscribe({
                    // Success path: the accounts screen is reached through UserFragmentsActivity
                    // with BundleAccountsFragment as the requested fragment, and finish() removes
                    // the intro so Back does not return to it.
                    val intent = Intent(this, UserFragmentsActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                    startActivity(FragmentsActivity.createIntent(intent, BundleAccountsFragment::class.java))
                    finish()
                }, {
                    // Only an IOException gets the connection error text;
                    // OtherJsMethodResultException and every other error share the generic
                    // message, and the user can press Done again to retry.
                    if (it is IOException)
                        Toast.makeText(this, R.string.msg_connection_error, Toast.LENGTH_SHORT).show()
                    else if (it is OtherJsMethodResultException)
                        Toast.makeText(this, R.string.msg_something_went_wrong, Toast.LENGTH_SHORT).show()
                    else
                        Toast.makeText(this, R.string.msg_something_went_wrong, Toast.LENGTH_SHORT).show()
                })
    }

    /**
     * Disposing before super stops a pending request from starting an activity or showing a toast
     * after destruction, and it triggers doFinally, which dismisses the progress dialog.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}

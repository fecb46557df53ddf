/*
 * Sets up the extra-tasks screen, giving the window a dark background first so the screen is never
 * blank white, even when no user is active. With an active user it inflates the layout, gives the
 * toolbar a back arrow that calls onBackPressed, shows the user's crystal count from a points
 * observer, and adds ExtraTasksFragment as the content. onResume and onPause make paired calls on
 * the app's ActivityRouter.
 */
package com.talvevan.fazonplus.activities.extraTasks

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.extraTasks.fragments.ExtraTasksFragment
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.base.UserBaseActivity
import com.talvevan.fazonplus.model.user.UserPoints
import kotlinx.android.synthetic.main.act_extra_tasks.*
import unnamed.ResourceUtils
import unnamed.TypefaceHelper

class ExtraTasksActivity : UserBaseActivity() {

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(ResourceUtils.getColor(R.color.window_background_dark)))
        // Without an active user no content view is set, so none of the views below are touched.
        if (hasActiveUser()) {
            setContentView(R.layout.act_extra_tasks)

            val coordinatorLayout = coordinator_layout
            setCoordinatorLayout(coordinatorLayout)

            toolbar_view.setTitle(R.string.act_extra_tasks_toolbar_title)
            toolbar_view.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            toolbar_view.setNavigationOnClickListener {
                onBackPressed()
            }


            with(TypefaceHelper) {
                applyTypeface("RobotoTTF/Roboto-Medium.ttf", toolbar_view)
            }

            // The observer is bound to this activity's lifecycle; a null UserPoints value shows
            // the text "None" instead of a number.
            swapAccountStateFirst().pointsManager().points().observe(this, Observer<UserPoints?> { points ->
                pointsTextView.text = "${points?.crystals ?: "None"}"
            })


            // After recreation the fragment manager restores the existing fragment, so replacing
            // it again would throw the restored instance away.
            if (savedInstanceState == null) {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_container, ExtraTasksFragment())
                fragmentTransaction.commit()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        showNotAllAccountsReauthenticatedNotice().attachActivity(this)
    }

    override fun onPause() {
        super.onPause()
        showNotAllAccountsReauthenticatedNotice().finishActivity()
    }

    /**
     * Returns the router from appComponent; both lifecycle hooks go through this method.
     */
    private fun showNotAllAccountsReauthenticatedNotice(): ActivityRouter {
        return appComponent.activityRouter()
    }


}

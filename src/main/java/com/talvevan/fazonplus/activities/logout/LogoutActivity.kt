/*
 * Hosts the logout screen. Moxy injects an MvpLogoutPresenter taken from appComponent, and that
 * presenter starts logging out as soon as this view attaches; the activity itself only sets its
 * layout and coordinator layout.
 */
package com.talvevan.fazonplus.activities.logout

import android.os.Bundle
import android.support.design.widget.CoordinatorLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.base.MvpBaseActivity

class LogoutActivity : MvpBaseActivity(),
                       MvpLogoutView {

    @InjectPresenter
    lateinit var presenter: MvpLogoutPresenter

    @ProvidePresenter
    fun showNotAllAccountsReauthenticatedNotice(): MvpLogoutPresenter {
        return appComponent.logoutPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout)

        setCoordinatorLayout(findViewById<CoordinatorLayout>(ViewIds.coordinator_layout))
    }

    /**
     * super is never called, so pressing back shows a notice and does not close the activity while
     * logout runs.
     */
    override fun onBackPressed() {
        showMessage(R.string.activity_logout_back_pressed_attention)
    }

}

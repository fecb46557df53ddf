package com.talvevan.fazonplus.activities.termsOfService

import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.base.UserBaseActivity
import com.talvevan.fazonplus.fragments.webView.WebViewFragment

/**
 * The terms of service: the page at the client-app property core.url.terms_of_service.
 */
class TermsOfServiceActivity : UserBaseActivity() {

    override fun onAccountCreated(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_toolbar_fragment)
        setCoordinatorLayout(findViewById<CoordinatorLayout>(R.id.coordinator_layout)!!)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_view)!!
        toolbar.setTitle(R.string.act_terms_of_service_toolbar_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        if (savedInstanceState == null) {
            val url = appComponent.getNetworkRepository().getValue()?.terms_of_service_url ?: ""
            val params = WebViewFragment.Companion.PageParams(url, getString(R.string.act_terms_of_service_toolbar_title), 0)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, WebViewFragment().apply {
                        arguments = WebViewFragment.putPageParams(params = params)
                    })
                    .commit()
        }
    }
}

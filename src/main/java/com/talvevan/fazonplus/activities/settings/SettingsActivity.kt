package com.talvevan.fazonplus.activities.settings

import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.base.UserBaseActivity
import com.talvevan.fazonplus.fragments.settings.SettingsFragment

/**
 * The settings screen: a toolbar over [SettingsFragment].
 */
class SettingsActivity : UserBaseActivity() {

    override fun onAccountCreated(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_toolbar_fragment)
        setCoordinatorLayout(findViewById<CoordinatorLayout>(R.id.coordinator_layout)!!)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_view)!!
        toolbar.setTitle(R.string.act_settings_toolbar_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, SettingsFragment())
                    .commit()
        }
    }
}

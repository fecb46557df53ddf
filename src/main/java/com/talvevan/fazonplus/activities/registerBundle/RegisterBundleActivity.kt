package com.talvevan.fazonplus.activities.registerBundle

import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle.CreateBundleFragment
import com.talvevan.fazonplus.base.UserBaseActivity
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import android.arch.lifecycle.Lifecycle
import unnamed.ComponentBuilderWithModule
import unnamed.RegisterBundleHolder

/**
 * Registers the accounts bundle: hosts the create-bundle step and, once the server reports the
 * bundle, moves on to the bundle accounts screen.
 */
class RegisterBundleActivity : UserBaseActivity() {

    /**
     * The registration component the bundle fragments keep while attached. It is built once, with
     * this activity as its feature module.
     */
    private val component: ComponentBuilderWithModule by lazy {
        Builder().featureModule(RegisterBundleHolder(this)).build()
    }

    fun showNotAllAccountsReauthenticatedNotice(): ComponentBuilderWithModule = component

    override fun onAccountCreated(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_toolbar_fragment)
        setCoordinatorLayout(findViewById<CoordinatorLayout>(R.id.coordinator_layout)!!)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_view)!!
        toolbar.setTitle(R.string.act_register_bundle_toolbar_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, CreateBundleFragment())
                    .commit()
        }

        // The created bundle reaches the account's bundle state; then the bundle accounts screen
        // takes over.
        appComponent.getHistoryRepository().observe(null)
                .filter { it.isPresent && it.get().exists }
                .firstElement()
                .subscribe {
                    appComponent.getActivityRouter().openExtraTasks()
                    finish()
                }
                .disposeOnLifecycle(this, Lifecycle.Event.ON_DESTROY)
    }

    private class Component(val module: RegisterBundleHolder) : ComponentBuilderWithModule

    private class Builder : ComponentBuilderWithModule.Builder {
        private var module: RegisterBundleHolder? = null

        override fun featureModule(module: RegisterBundleHolder): ComponentBuilderWithModule.Builder {
            this.module = module
            return this
        }

        override fun build(): ComponentBuilderWithModule = Component(module!!)
    }
}

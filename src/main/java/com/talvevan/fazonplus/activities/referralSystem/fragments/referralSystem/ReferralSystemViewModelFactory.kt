/*
 * Returns the component's existing view model for any requested class, through an unchecked cast
 * to T.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import unnamed.ReferralSystemComponent

class ReferralSystemViewModelFactory(
    private val component: ReferralSystemComponent
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = component.viewModel as T
}

/*
 * Ignores the requested class and returns the karma component's KarmaViewModel, cast to T,
 * whenever a provider asks for a view model.
 */
package com.talvevan.fazonplus.fragments.karma

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import unnamed.KarmaComponentApi

class KarmaViewModelFactory(private val karmaComponentApi: KarmaComponentApi) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return karmaComponentApi.karmaViewModel() as T
    }
}

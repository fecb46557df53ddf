package com.talvevan.fazonplus.plugins

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import com.talvevan.fazonplus.model.ClientAppProperties
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import utils.KOptional

/*
 * The support plugin's helpers under the names it calls them by.
 */

/**
 * Shown unless the fragment manager has saved its state already (then showing would throw).
 */
internal fun DialogFragment.showSafely(manager: FragmentManager, tag: String) {
    if (!manager.isStateSaved) show(manager, tag)
}

internal val KOptional<AppCompatActivity>.currentActivity: AppCompatActivity? get() = value

internal fun KOptional<AppCompatActivity>.isAvailable() = isPresent

internal fun KOptional<AppCompatActivity>.runOnAppCompatActivity(block: (AppCompatActivity) -> Unit) {
    value?.let(block)
}

internal val ClientAppPropertiesRepository.propertiesCache: ClientAppPropertiesRepository get() = this

/**
 * Runs [block] on the main thread with the properties, at once if they are loaded, else once they
 * are.
 */
internal fun ClientAppPropertiesRepository.onLoaded(block: (ClientAppProperties) -> Unit) {
    observeWithStart(null).filter { it.isPresent }.map { it.value!! }.firstElement()
            .observeOn(AndroidSchedulers.mainThread()).subscribe(block)
}

package com.talvevan.fazonplus.activities.main.fragments.tabs.top

import com.talvevan.fazonplus.interactors.ResourceSource
import com.talvevan.fazonplus.interactors.StateUpdates
import com.talvevan.fazonplus.ColorScheme
import com.talvevan.fazonplus.ThemeProvider
import com.torbelia.sectionadapter.ToggleableAdapter
import io.reactivex.Observable

// The presenter's names for the reads of a state source and its updates.

internal val <T : Any> ResourceSource<T>.value: T
    get() = value2

internal fun <T : Any> ResourceSource<T>.observeState(): Observable<StateUpdates<T>> = observeResults()

internal val <T : Any> StateUpdates<T>.newValue: T
    get() = new

internal val <T : Any> StateUpdates<T>.oldValue: T
    get() = old

// The TOP screen's names for the theme's colours and the banner section's visibility.

internal fun ThemeProvider.colorPalette(): ColorScheme = colorScheme

internal fun ColorScheme.accentColors(): IntArray = gradientColors

internal fun ToggleableAdapter<*>.isVisible(): Boolean = isVisible

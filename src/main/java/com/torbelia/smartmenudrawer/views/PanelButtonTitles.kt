/*
 * Optional texts for PanelButton.setTitles; a null field leaves that line unchanged.
 */
package com.torbelia.smartmenudrawer.views

data class PanelButtonTitles(
    val title: CharSequence? = null,
    val subtitle: CharSequence? = null
)

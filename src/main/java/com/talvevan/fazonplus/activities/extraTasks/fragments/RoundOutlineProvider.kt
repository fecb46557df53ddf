/*
 * Gives each offer card a rounded-rectangle outline over its full bounds with a 4dp radius,
 * matching the card background, so its elevation shadow has rounded corners.
 */
package com.talvevan.fazonplus.activities.extraTasks.fragments

import android.annotation.TargetApi
import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import com.talvevan.fazonplus.ScreenDimens

internal class RoundOutlineProvider : ViewOutlineProvider() {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, ScreenDimens.get4dpf())
    }
}

/*
 * Shows a centered, padded message saying the account rating is not loaded, in the accent color
 * and regular Roboto at 14sp; AccountRatingView hides it on its first setRating call.
 */
package com.talvevan.fazonplus.activities.gaining.layouts.accountDashboard

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.RobotoTypefaces
import com.talvevan.fazonplus.ScreenDimens
import unnamed.ResourceUtils

class NotLoadedTextView(context: Context) : TextView(context) {

    init {
        setText(R.string.account_rating_not_loaded_message)
        setPadding(ScreenDimens.get16dp(), ScreenDimens.get16dp(), ScreenDimens.get16dp(), ScreenDimens.get16dp())
        setTextColor(ResourceUtils.getColor(R.color.account_rating_accent))
        gravity = Gravity.CENTER
        textSize = 14f
        typeface = RobotoTypefaces.regular
    }

}

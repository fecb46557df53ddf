/*
 * Creates the styled text views used as section headers, taking the context from the fragment's
 * activity. The header factories call createHeaderView directly, and invoke gives the same result
 * with an explicit bottom padding.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import android.support.v7.widget.AppCompatTextView
import android.view.View

import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.utils.ViewUtils

import unnamed.CoroutineLambda2

internal class HeaderViewFactory(
    private val fragment: ReferralSystemFragment
) : CoroutineLambda2<String, Int, View> {

    override fun invoke(title: String, bottomPadding: Int) = createHeaderView(title, bottomPadding)

    fun createHeaderView(title: String, bottomPadding: Int = 0): View {
        // The non-null assertion throws if the fragment is not attached, so headers can only be
        // built while it has an activity.
        val context = fragment.activity!!
        val textView = AppCompatTextView(context)
        // Padding order is left 16dp, top 24dp, right 8dp, then the caller's bottom value.
        textView.setPadding(ScreenDimens.get16dp(), ScreenDimens.get24dp(), ScreenDimens.get8dp(), bottomPadding)
        textView.text = title
        textView.textSize = 12F
        textView.setTextColor(ScreenDimens.white30)
        ViewUtils.setFontByName(textView, "RobotoTTF/Roboto-Bold.ttf")
        return textView
    }
}

package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import com.talvevan.ui.createRecyclerView
import com.talvevan.ui.setGridLayoutManager

/**
 * The referral screen's content: one list of sections, which the fragment keeps as its
 * recyclerView.
 */
internal class ReferralSystemLayout(private val fragment: ReferralSystemFragment) {

    fun createContent(context: Context): RecyclerView =
            createRecyclerView(context, null, null) { fragment.recyclerView = this }
}

/**
 * The screen's coordinator with the layout's content, configured by [recyclerViewConfigurer].
 */
internal fun Activity.createCoordinatorLayout(layout: ReferralSystemLayout, recyclerViewConfigurer: (View) -> Unit): View =
        com.talvevan.ui.createCoordinatorLayout(this) {
            addView(layout.createContent(context).also(recyclerViewConfigurer))
        }

/**
 * The user's referral code, which is the account's identifier.
 */
internal val com.talvevan.fazonplus.repositories.IdentifierSource.referralCode: String
    get() = identifier

internal fun setGridLayoutManager(recyclerView: RecyclerView) = recyclerView.setGridLayoutManager()

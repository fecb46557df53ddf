package com.talvevan.fazonplus.dialogs.post.views

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet

/**
 * ViewPager measured as a square; the two-argument constructor is the one used when it is inflated
 * from XML.
 */
class PostsViewPager : ViewPager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is used for both dimensions, so the pager is measured square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}

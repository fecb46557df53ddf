/*
 * Shows a static comments screen: a dark status bar, a toolbar with a back arrow that acts like
 * the Back key, and a description text filled from a string resource.
 */
package com.talvevan.fazonplus.activities.comments

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.dorteza.android.views.DortezaTextView
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.base.BaseActivity
import com.talvevan.fazonplus.utils.setTextSpannable
import unnamed.ContextStrings
import unnamed.ResourceUtils

class CommentsActivity : BaseActivity() {
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window.statusBarColor exists only from API 21, so older devices keep the theme's status
        // bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = ResourceUtils.getColor(R.color.window_background_dark)
        }

        setContentView(R.layout.act_comments)

        // The toolbar must be installed as the action bar before setTitle, otherwise the title
        // would not appear on it.
        setSupportActionBar(findViewById(ViewIds.toolbar))
        setTitle(R.string.act_comments_toolbar_title)
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { onBackPressed() }

        val descriptionTextView = findViewById<DortezaTextView>(ViewIds.description_text_view)
        descriptionTextView.setTextSpannable(ContextStrings.getString(this, R.string.act_comments_stub_description))
    }
}

/*
 * Adapts an Android View to ClickBinder; binding again replaces the view's previous click
 * listener.
 */
package com.talvevan.fazonplus.devTools

import android.view.View

internal class ViewClickBinder(private val view: View) : DevToolsContract.ClickBinder {

    override fun bindClick(click: () -> Unit) {
        view.setOnClickListener {
            click()
        }
    }

}

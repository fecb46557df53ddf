package com.talvevan.fazonplus.helpers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Makes the app's small UI helpers.
 */
class UiHelperFactory {

    fun createNotifier(context: Context): AppHelper = object : AppHelper {}

    /**
     * Each message becomes a short toast, shown on the main thread whichever thread asks.
     */
    fun createToastPresenter(context: Context): MessageDisplay = MessageDisplay { message ->
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }
}

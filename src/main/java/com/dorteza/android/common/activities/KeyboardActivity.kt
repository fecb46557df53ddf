package com.dorteza.android.common.activities

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * A touch outside the focused input field takes the focus away and hides the keyboard.
 */
abstract class KeyboardActivity : ObservingActivity() {

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // A touch that handleTouchEvent consumes goes no further.
        if (event != null && handleTouchEvent(event)) {
            return true
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Returns true when the touch is consumed; this default never consumes it.
     */
    open fun handleTouchEvent(event: MotionEvent): Boolean {
        val focusedView = currentFocus
        if (event.action == MotionEvent.ACTION_DOWN && focusedView is EditText) {
            val bounds = Rect()
            focusedView.getGlobalVisibleRect(bounds)
            if (!bounds.contains(event.rawX.toInt(), event.rawY.toInt())) {
                focusedView.clearFocus()
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(focusedView.windowToken, 0)
            }
        }
        return false
    }
}

/*
 * Shows one snackbar at a time inside a registered coordinator layout, and gives subclasses
 * helpers to inflate and look up views. A subclass must call setCoordinatorLayout before
 * showSnackbar; otherwise the request is logged and dropped, and onDestroy unsets the layout
 * again. showSnackbar builds an indefinite snackbar styled from the request. It shares that
 * snackbar with dismissSnackbar only through a weak reference and schedules its own dismissal
 * after the request's timeout. getViewHost exposes inflation and the application context through
 * ViewContext.
 */
package com.dorteza.android.common.activities

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.util.Log
import android.view.View
import com.dorteza.android.common.ViewContext
import com.dorteza.android.common.ViewFactory
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import unnamed.MainThreadDelayer
import unnamed.SnackbarRequest
import unnamed.getSnackbarActionView
import unnamed.getSnackbarTextView

abstract class ViewActivity : KeyboardActivity() {

    private var coordinatorLayout: CoordinatorLayout? = null
    private var snackbarReference: Reference<Snackbar>? = null
    private var counter = 1
    /**
     * Created lazily on first access and bound to the main looper, so work posted to it runs on
     * the UI thread no matter which thread posts it.
     */
    val handler by lazy { Handler(Looper.getMainLooper()) }

    protected fun setCoordinatorLayout(coordinatorLayout: CoordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout
    }

    open fun showSnackbar(request: SnackbarRequest) {
        val coordinatorView = this.coordinatorLayout
        if (coordinatorView == null) {
            Log.i(
                TAG,
                "Попытка показать snackbar с непроинициализированным coordinatorLayout!"
            )
            return
        }
        // The previous snackbar is dismissed before the attachment check, so a request that then
        // fails still removes the old one.
        dismissSnackbar()
        // isAttachedToWindow exists only from API 19; on older devices the check is skipped and
        // the snackbar is made anyway.
        if (Build.VERSION.SDK_INT >= 19) {
            if (!coordinatorView.isAttachedToWindow) {
                Log.i(TAG, "Не выйдет показать snackbar!")
                return
            }
        }
        val snackbar =
            Snackbar.make(coordinatorView, request.message, Snackbar.LENGTH_INDEFINITE)
        val action = request.action
        if (action != null) {
            snackbar.setAction(action.text, action.callback)
            val actionView = snackbar.getSnackbarActionView()
            action.textColor?.let {
                actionView.setTextColor(it)
            }
            action.typeface?.let {
                actionView.typeface = it
            }
            action.textSize?.let {
                actionView.textSize = it.toFloat()
            }
            // Only the given sides are overridden. For example, paddingLeft 16 with paddingRight
            // null sets the left padding to 16 and keeps the current right, top and bottom
            // padding.
            val actionPaddingLeft =  action.paddingLeft
            val actionPaddingRight = action.paddingRight
            if (actionPaddingLeft != null || actionPaddingRight != null) {
                actionView.setPadding(
                    actionPaddingLeft ?: actionView.paddingLeft,
                        actionView.paddingTop,
                    actionPaddingRight ?: actionView.paddingRight,
                    actionView.paddingBottom
                )
            }
        }
        val textView = snackbar.getSnackbarTextView()
        request.textColor?.let {
            textView.setTextColor(it)
        }
        request.textTypeface?.let {
            textView.typeface = it
        }

        request.textSize?.let {
            textView.textSize = it.toFloat()
        }
        request.backgroundColor?.let {
            snackbar.view.setBackgroundColor(it)
        }

        // Because the reference is weak, neither this activity nor the pending timer keeps the
        // snackbar alive once the framework drops it.
        val snackbarRef = WeakReference<Snackbar>(snackbar)
        snackbarReference = snackbarRef
        snackbar.show()
        // LENGTH_INDEFINITE never hides by itself, so this timer ends it. The identity check
        // protects a newer snackbar: if A (timeout 3000) is replaced by B at 1000, A's timer at
        // 3000 finds B's reference stored and leaves it untouched.
        MainThreadDelayer.runDelayed(request.timeout) {
            val snackbarInstance = snackbarRef.get()
            snackbarInstance?.dismiss()
            snackbarRef.clear()
            if (snackbarReference === snackbarRef) {
                snackbarReference = null
            }
        }
    }

    fun dismissSnackbar() {
        snackbarReference?.get()?.dismiss()
        snackbarReference?.clear()
        snackbarReference = null
    }

    override fun onDestroy() {
        super.onDestroy()
        coordinatorLayout = null
    }

    fun inflateView(
        @LayoutRes
        layoutRes: Int): View =
        layoutInflater.inflate(layoutRes, null)

    /**
     * The !! throws NullPointerException when no view with that id is in the current layout.
     */
    fun <T : View> findView(@IdRes id: Int): T = findViewById(id)!!

    /**
     * Each call returns a new object, and the context it hands out is the application context, not
     * this activity.
     */
    fun getViewHost(): ViewContext {
        return object : ViewContext {
            override fun getViewFactory(): ViewFactory {
                return object : ViewFactory {
                    override fun inflateView(layoutRes: Int): View = this@ViewActivity.inflateView(layoutRes)
                }
            }
            override fun getContext(): Context {
                return this@ViewActivity.applicationContext
            }
        }
    }

    companion object {
        private const val TAG = "ViewActivity"
    }
}

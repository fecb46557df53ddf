/*
 * Extension helpers for an activity that shows one fragment at a time in a shared container,
 * closes tagged dialogs, and sizes bottom sheets. User messages go from a bus, one stream per
 * scope, into a main-thread subscription. Its handler shows each message either as a dialog
 * fragment or as a styled Snackbar inside the given coordinator layout. The router helper reads
 * account info from secure storage before it opens the gaining screen.
 */
package com.talvevan.fazonplus

import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.ViewGroup
import android.widget.TextView
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.dialogs.message.UserMessageDialog
import com.talvevan.fazonplus.model.RichUserMessage
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import android.support.graphics.drawable.VectorDrawableCompat
import unnamed.TypefaceHelper

fun AppCompatActivity.dismissDialogByTag(tag: String) {
    this.supportFragmentManager.dismissDialogFragment(tag)
}

/**
 * Does nothing when the tag matches no fragment, matches a fragment that is not a DialogFragment,
 * or matches a dialog fragment whose dialog is missing or already hidden.
 */
fun FragmentManager.dismissDialogFragment(tag: String) {
    val fragment = findFragmentByTag(tag)
    if (fragment is DialogFragment) {
        fragment.dialog.takeIf { it?.isShowing == true }?.let {
            fragment.dismiss()
        }
    }
}

fun AppCompatActivity.setWindowBackground(background: Drawable) {
    window.setBackgroundDrawable(background)
}

fun AppCompatActivity.bindRouter(router: ActivityRouter) {
    lifecycle.addObserver(router.observeLifecycle(this))
}

fun AppCompatActivity.subscribeUserMessages(stream: Observable<RichUserMessage>,
                                            coordinatorLayout: CoordinatorLayout,
                                            disposeOn: Lifecycle.Event) {
    // Switching to the main thread comes before subscribing because the handler creates views and
    // dialogs. The subscription is then handed to disposeOnLifecycle with this activity and the
    // chosen event.
    stream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(createMessageHandler(coordinatorLayout))
            .disposeOnLifecycle(this, disposeOn)
}

fun AppCompatActivity.showMessagesForScopes(bus: UserMessagesBus,
                                            coordinatorLayout: CoordinatorLayout,
                                            disposeOn: Lifecycle.Event,
                                            vararg scopes: String) {
    // Each scope gets its own subscription, so a scope listed twice shows its messages twice. An
    // empty list subscribes to nothing.
    for (scope in scopes) {
        subscribeUserMessages(bus.getMessages(scope), coordinatorLayout, disposeOn)
    }
}

/**
 * The form the navigation screens call with no scope of their own (null): the messages of every
 * scope, as their fragments report them.
 */
fun AppCompatActivity.showMessagesForScopes(bus: UserMessagesBus,
                                            coordinatorLayout: CoordinatorLayout,
                                            disposeOn: Lifecycle.Event,
                                            scope: String?) {
    subscribeUserMessages(bus.getMessages(scope), coordinatorLayout, disposeOn)
}

/**
 * Returns null when nothing has been placed in the container yet.
 */
fun AppCompatActivity.getCurrentFragment() = this.supportFragmentManager.findFragmentById(R.id.fragment_container)

/**
 * commit() schedules the transaction rather than running it at once, so getCurrentFragment called
 * right after this can still return the previous fragment.
 */
fun AppCompatActivity.replaceFragment(fragment: Fragment) {
    this.supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
}

fun AppCompatActivity.createMessageHandler(coordinatorLayout: CoordinatorLayout): (RichUserMessage) -> Unit =
        createMessageHandler(supportFragmentManager, coordinatorLayout)

/**
 * The returned lambda holds on to the fragment manager and layout it was given. Dialog messages
 * are passed on to UserMessageDialog, and Toast messages become Snackbars.
 */
private fun createMessageHandler(supportFragmentManager: FragmentManager,
                                 coordinatorLayout: CoordinatorLayout): (RichUserMessage) -> Unit {
    return { message: RichUserMessage ->
        when (message) {
            is RichUserMessage.Dialog ->
                UserMessageDialog.show(supportFragmentManager, message)

            is RichUserMessage.Toast -> {
                val duration: Int = when (message.duration) {
                    RichUserMessage.Toast.Duration.SHORT -> Snackbar.LENGTH_SHORT

                    RichUserMessage.Toast.Duration.LONG -> Snackbar.LENGTH_LONG

                    RichUserMessage.Toast.Duration.INDEFINITE -> Snackbar.LENGTH_INDEFINITE
                }

                val snackbar = Snackbar.make(coordinatorLayout, message.message, duration)
                // The !! throws if the Snackbar layout has no view with this id.
                val textView: TextView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)!!
                textView.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
                textView.setTextColor(Color.WHITE)
                textView.textSize = 14f

                // DEFAULT leaves the Snackbar's own background colour unchanged.
                when (message.emotion) {
                    RichUserMessage.Emotion.POSITIVE -> {
                        snackbar.view.setBackgroundColor(ContextCompat.getColor(snackbar.view.context, R.color.blue_400))
                    }
                    RichUserMessage.Emotion.NEGATIVE -> {
                        snackbar.view.setBackgroundColor(ContextCompat.getColor(snackbar.view.context, R.color.red_400))
                    }
                    RichUserMessage.Emotion.DEFAULT -> { }
                }
                snackbar.show()
            }
        }
    }
}

/**
 * If there is no secure storage, the method returns without navigating and without any error.
 */
fun ActivityRouter.navigateToAccount() {
    val secureStorage = ComponentsManagerImpl.instance.getSecureStorage()
    if (secureStorage != null) {
        val params = secureStorage.getAccountInfo()
                .run {
                    ActivityRouter.GainingScreenParams(namespace, shortLink, avatarURL, name)
                }
        openGainingScreen(params)
    }
}

fun BottomSheetDialog.applyBottomSheetWidth() {
    val context: Context? = this.context

    if (context != null) {
        val widthResId = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_width)
        // Without a positive configured width the sheet spans the whole screen
        val width = if (widthResId > 0) widthResId else ViewGroup.LayoutParams.MATCH_PARENT
        // Only the width depends on the dimension; the height always fills the screen. The !!
        // throws if the dialog has no window.
        window!!.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}

/**
 * VectorDrawableCompat.create can return null, so callers receive a nullable drawable.
 */
fun Context.createVectorDrawable(resId: Int) = VectorDrawableCompat.create(this.resources,
        resId,
        this.theme)

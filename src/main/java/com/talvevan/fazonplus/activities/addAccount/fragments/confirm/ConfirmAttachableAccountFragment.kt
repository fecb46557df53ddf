/*
 * Shows the confirmation screen for attaching an account. Confirm calls the presenter's
 * getLazyRegistry and decline calls decline. createContentView inflates the layout and puts the
 * icon, message, confirm layout and decline button into a start state; onViewReady then animates
 * them back to full scale, opacity and position. Operation progress is registered on baseActivity
 * under this fragment as tag. It is removed when the operation finishes and again on destroy. The
 * presenter is assigned by the generated binder.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.confirm

import android.os.Bundle
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorteza.android.AppContext.getContext as context
import com.dorteza.android.views.DortezaButton
import com.dorteza.android.views.DortezaTextView
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.addAccount.fragments.AttachAccountChildFragment
import unnamed.inflate3

class ConfirmAttachableAccountFragment : AttachAccountChildFragment(), MvpConfirmAttachableAccountView {

    fun provideLocalPresenter(): MvpConfirmAttachableAccountPresenter {
        return parentComponent.confirmPresenter()
    }

    lateinit var presenter: MvpConfirmAttachableAccountPresenter

    /**
     * The icon, message and both buttons start shrunk, transparent or shifted down.
     * onViewReady then animates them to their normal state.
     */
    override fun createContentView(): View = inflate3(R.layout.frg_confirm_attachable_account).apply {

        findViewById<DortezaButton>(ViewIds.confirm_button).apply {
            setOnClickListener {
                // Starts the attach operation. Progress and navigation come back through
                // showOperationStarted, showOperationFinished and the presenter's router.
                presenter.getLazyRegistry()
            }
        }

        findViewById<DortezaButton>(ViewIds.decline_button).apply {
            setOnClickListener {
                presenter.decline()
            }
        }

        findViewById<ImageView>(ViewIds.icon_image_view).run {
            scaleX = 0.30f
            scaleY = 0.30f
            alpha = 0.0f
        }

        findViewById<DortezaTextView>(ViewIds.message_text_view).run {
            alpha = 0.0f
            scaleX = 0.80f
            scaleY = 0.80f
        }

        findViewById<FrameLayout>(ViewIds.confirm_button_layout).run {
            alpha = 0.0f
            val density = context().resources.displayMetrics.density
            // Converts 100 dp to pixels. At density 2.0 the layout starts 200 px below its
            // laid-out position.
            translationY = 100 * density
        }

        // This is the same decline_button that received the click listener above, looked up a
        // second time to set its start state.
        findViewById<DortezaButton>(ViewIds.decline_button).run {
            alpha = 0.0f
            val density = context().resources.displayMetrics.density
            translationY = 100 * density
        }

    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)
        // Runs on every view creation. Because createContentView resets the start values each
        // time, the entrance animation also replays on recreation.
        requireView().run {
            // The icon grows from 0.30 scale and 0 alpha to full over 500 ms with a bounce.
            findViewById<ImageView>(ViewIds.icon_image_view).animate()
                .setDuration(500)
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(BounceInterpolator())
                .start()
            findViewById<DortezaTextView>(ViewIds.message_text_view).animate()
                .setDuration(350)
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(DecelerateInterpolator())
                .start()
            findViewById<FrameLayout>(ViewIds.confirm_button_layout).animate()
                .setDuration(350)
                .alpha(1f)
                .translationY(0f)
                .setInterpolator(DecelerateInterpolator())
                .start()
            // The 100 ms delay makes the decline button trail the confirm layout. Both run 350 ms,
            // so decline settles at 450 ms versus 350 ms for confirm.
            findViewById<DortezaButton>(ViewIds.decline_button).animate()
                .setDuration(350)
                .alpha(1f)
                .translationY(0f)
                .setStartDelay(100)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    override fun showOperationStarted() {
        baseActivity.showProgressForTag(this)
    }

    override fun showOperationFinished() {
        baseActivity.hideProgressForTag(this)
    }

    override fun onFragmentDestroy() {
        super.onFragmentDestroy()
        // Removes the progress tagged by this fragment even if showOperationFinished was never
        // delivered before destruction.
        baseActivity.hideProgressForTag(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

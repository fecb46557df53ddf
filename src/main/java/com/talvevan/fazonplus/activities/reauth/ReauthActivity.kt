/*
 * Shows a one-column list of accounts to re-authenticate and passes taps and the done button to
 * MvpReauthPresenter, which drives the screen back through the MvpReauthView methods. The
 * presenter switches between a message/progress layout and the list, enables the done button, and
 * decides whether back presses and user messages are handled. Two confirmation dialogs send OK to
 * dropAllDataAndApply. Navigation commands arrive through routerCallback and restart the task at
 * the main or authentication screen. Only one dialog is tracked at a time, and it is closed on
 * pause.
 */
package com.talvevan.fazonplus.activities.reauth

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.activities.authentication.AuthenticationActivity
import com.talvevan.fazonplus.activities.main.MainActivity
import com.talvevan.fazonplus.base.MvpBaseActivity
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.events.messages.UserMessageEvent
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.fazonplus.utils.rx.emptyBiConsumer

import kotlinx.android.synthetic.main.activity_reauth.*

import unnamed.ActivityHolder
import unnamed.CommandNavigator
import unnamed.Destination
import unnamed.ResourceUtils
import unnamed.Substitute
import unnamed.ViewAction

class ReauthActivity : MvpBaseActivity(), MvpReauthView {

    @InjectPresenter
    lateinit var  presenter : MvpReauthPresenter
    private lateinit var accountsAdapter : AccountsAdapter
    /**
     * False until the presenter calls setBackPressedEnabled(true), so back is ignored at first.
     */
    private var backPressEnabled = false
    /**
     * False until setUserMessagesEnabled(true), so user messages are dropped at first.
     */
    private var messagesEnabled = false
    /**
     * The dialog on screen, if any; each new dialog closes the previous one first.
     */
    private var dialog : AlertDialog? = null

    /**
     * Builds the presenter from the app component, with an ActivityHolder wrapping this activity;
     * ReauthActivityPresentersBinder calls this when it needs a new presenter.
     */
    @ProvidePresenter
    fun detachNavigator(): MvpReauthPresenter = ComponentsManagerImpl.getAppComponent()
            .reauthComponentBuilder()
            .activityHolder(ActivityHolder(this))
            .build()
            .newMvpReauthPresenter()

    override val commandNavigator: CommandNavigator
            get() = routerCallback

    // Only replace commands are supported; their screen key picks the activity to open.
    private val routerCallback: CommandNavigator = object : CommandNavigator {
        override fun executeCommands(commands: Array<Destination>?) {
            // A null array does nothing.
            commands?.let{
                for (command in it) {
                    if(command  !is Substitute) {
                        // Throwing stops the loop, so commands after a non-Substitute are not run.
                        throw UnsupportedOperationException("$command")
                    }
                    // Screen keys other than "main" and "auth" are skipped without error.
                    when(command.screenKey){
                        "main" -> startActivityClearingTask(MainActivity::class.java)
                        "auth" -> startActivityClearingTask(AuthenticationActivity::class.java)
                    }
                }
            }
        }
    }


    private fun startActivityClearingTask(c: Class<out Activity>){
        val intent = Intent(this, c)
        // CLEAR_TASK only works together with NEW_TASK: the old task, including this screen, is
        // cleared, so back cannot return here. TASK_ON_HOME puts the new task above the home
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
        startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the layout is inflated so the window is already white while the content
        // loads.
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        setContentView(R.layout.activity_reauth)
        setCoordinatorLayout(coordinatorLayout)

        // The adapter must exist before the item decoration below runs, because getItemOffsets
        // reads accountsAdapter.itemCount.
        accountsAdapter = object : AccountsAdapter(getViewHost(), this) {
            override fun onAccountClicked(info: AccountInfo) {
                presenter.reauthAccount(info)
            }
        }
        recyclerView.layoutManager = GridLayoutManager(this, 1)
        recyclerView.adapter = accountsAdapter

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { setColor(ScreenDimens.black10) }

            // Draws a divider below every item except the last one.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                val right = parent.width - ScreenDimens.get16dpf()
                val left = ScreenDimens.get16dpf()
                // The range ends at childCount - 2, so only visible children get a line. With 1
                // child the range 0..-1 is empty and nothing is drawn; with 3 children, lines go
                // under children 0 and 1.
                for (i in 0..parent.childCount - 2) {
                    val view = parent.getChildAt(i)
                    val top = view.bottom + ScreenDimens.get8dpf()
                    val bottom = top + ScreenDimens.get1dp()
                    c.drawRect(left, top, right, bottom, paint)
                }
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // With one item, position 0 is both first and last, so it gets 16dp at the top and
                // at the bottom.
                if(position == accountsAdapter.itemCount -1){
                    outRect.bottom = ScreenDimens.get16dp()
                } else {
                    outRect.bottom = ScreenDimens.get8dp()
                }
                if(position == 0 ){
                    outRect.top = ScreenDimens.get16dp()
                } else {
                    outRect.top = ScreenDimens.get8dp()
                }
                outRect.left = ScreenDimens.get16dp()
                outRect.right = ScreenDimens.get16dp()
            }
        })

        ViewCompat.setBackground(done_button, swapAccountStateFirst())
        done_button.setOnClickListener{
            presenter.getLazyRegistry()
        }
    }

    /**
     * Builds a new drawable on every call: a blue fill, with a white ripple layered on top when
     * the button is pressed or selected.
     */
    private fun swapAccountStateFirst(): Drawable {
        val resId = R.color.blue_400
        val colorDrawable = ColorDrawable(ResourceUtils.getColor(resId))
        val selectableBackground = LayerDrawable( arrayOf<Drawable>(colorDrawable, RippleDrawables.rippleForColor(ScreenDimens.white50)) )
        val background = StateListDrawable()

        background.setExitFadeDuration(400)
        background.addState(intArrayOf(android.R.attr.state_pressed), selectableBackground)
        background.addState(intArrayOf(android.R.attr.state_selected), selectableBackground)
        // The empty state set matches every state, and StateListDrawable uses the first match, so
        // this entry has to come last or it would hide the pressed and selected entries.
        background.addState(intArrayOf(), colorDrawable)

        return background
    }


    override fun setAccountReauthStatusProvider(provider: ViewAction<in Long, out AccountReauthStatus>) {
        accountsAdapter.setProvider(provider)
    }

    override fun setAccounts(accounts: MutableList<AccountInfo>) {
        accountsAdapter.setItems(accounts)
    }

    override fun noticeNoReauthenticatedAccounts() {
        dialog?.dismiss()
        dialog?.cancel()
        val shownDialog = AlertDialog.Builder(this)
                .setMessage(R.string.act_reauth_dialog_msg_no_reauthenticated_accounts)
                .setNegativeButton(R.string.dialog_cancel, emptyBiConsumer)
                .setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
                    override fun onClick(di:DialogInterface?, i:Int) {
                        // OK here and in the other dialog does the same thing; only the message
                        // differs.
                        presenter.dropAllDataAndApply()
                    }
                })
                .show()

        styleDialog(shownDialog)
        dialog = shownDialog
    }

    override fun noticeNotAllAccountsReauthenticated() {
        dialog?.dismiss()
        dialog?.cancel()
        val shownDialog = AlertDialog.Builder(this)
                .setMessage(R.string.act_reauth_dialog_msg_not_all_accounts_reauthenticated)
                .setNegativeButton(R.string.dialog_cancel, emptyBiConsumer)
                .setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface?, i: Int) {
                        presenter.dropAllDataAndApply()
                    }
                })
                .show()

        styleDialog(shownDialog)
        dialog = shownDialog
    }

    override fun onPause() {
        super.onPause()
        // Clearing the field keeps a paused activity from holding on to its dialog; any later
        // dialog has to be opened again through a notice method.
        dialog?.dismiss()
        dialog?.cancel()
        dialog = null
    }

    override fun setDoneButtonEnabled(enabled: Boolean) {
        // Leaves the background alone when the enabled state has not changed. A disabled button
        // gets a flat black30 fill in place of the ripple background.
        if (done_button.isEnabled != enabled) {
            done_button.isEnabled = enabled
            if (enabled) {
                 ViewCompat.setBackground(done_button, swapAccountStateFirst())
            } else {
                ViewCompat.setBackground(done_button, ColorDrawable(ScreenDimens.black30))
            }
        }
    }

    override fun showContent() {
        // showContent and showProgress are opposites: the message layout, where setMessage writes
        // its text, is visible only while the list and the done button are gone.
        ViewUtils.setVisibleOrGone(message_layout, false)
        ViewUtils.setVisibleOrGone(recyclerView, true)
        ViewUtils.setVisibleOrGone(done_button, true)
    }

    override fun showProgress() {
        ViewUtils.setVisibleOrGone(message_layout, true)
        ViewUtils.setVisibleOrGone(recyclerView, false)
        ViewUtils.setVisibleOrGone(done_button, false)
    }

    override fun setBackPressedEnabled(enabled: Boolean) {
        backPressEnabled = enabled
    }

    override fun setMessage(messageRes: Int) {
        message_text_view.setText(messageRes)
    }


    override fun onBackPressed() {
        if (backPressEnabled) {
            super.onBackPressed()
        }
    }

    override fun handleUserMessage(event: UserMessageEvent) {
        if (messagesEnabled) {
            super.handleUserMessage(event)
        }
    }

    override fun setUserMessagesEnabled(enabled: Boolean) {
        messagesEnabled = enabled
    }


    // Every screen key except this screen's own one is handled.
    override fun handleScreenKey(screenKey : String?):Boolean{
        // A null key also returns true.
        return screenKey != "reauth"
    }

}

/*
 * Screen shown when the authentication health check fails. It reads the health status and the next
 * navigation action from its arguments, hands them to a presenter built by the app component, and
 * then only renders what the presenter asks for. The single button forwards clicks to the
 * presenter, which decides whether to move on or check again. The view methods set the message,
 * toggle the button, and show or hide the activity's progress dialog.
 */
package com.talvevan.fazonplus.fragments.authenticationSick

import android.os.Bundle
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.base.MvpBaseFragment
import com.talvevan.fazonplus.model.AuthenticationHealthStatus
import com.talvevan.fazonplus.navigation.CommandAction
import kotlinx.android.synthetic.main.frag_problems.*
import unnamed.inflateLayout

class AuthenticationSickFragment :
    MvpBaseFragment(),
    MvpAuthenticationSickView {

    @InjectPresenter
    lateinit var presenter: MvpAuthenticationSickPresenter

    private var loading = false

    /**
     * Both values must be placed with putStatus and putNextAction before the fragment is created;
     * if the fragment has no arguments bundle, the !! throws.
     */
    @ProvidePresenter
    fun createPresenter(): MvpAuthenticationSickPresenter = this.appComponent.sickAuthenticationFragment
        .createPresenter(getStatus(arguments!!), router, getNextAction(arguments!!))

    override fun createContentView() = inflateLayout(R.layout.frag_problems)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)
        action_button.setOnClickListener { presenter.onActionClick() }
    }

    /**
     * The activity's progress dialog for this screen, keyed by the fragment's class.
     */
    override fun showStatusUpdating() {
        baseActivity.showProgressForTag(this)
    }

    override fun hideStatusUpdating() {
        baseActivity.hideProgressForTag(this)
    }


    override fun setBackPressEnabled(enabled: Boolean) {
        loading = enabled
    }

    override fun setButtonEnabled(enabled: Boolean) {
        action_button.isEnabled = enabled
    }

    override fun setMessage(message: String) {
        message_text_view.text = message
    }

    override fun setButtonTimeout(seconds: Long) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The bundle keys stay private, so callers fill and read the arguments only through these
     * helpers; the put helpers return the same bundle, so the calls can be chained.
     */
    companion object Arguments {
        private const val ARGUMENTS_KEY_STATUS = "status"
        private const val ARGUMENTS_KEY_NEXT_COMMAND_ACTION = "next_command_action"

        fun getStatus(arguments: Bundle): AuthenticationHealthStatus =
            arguments.getParcelable(ARGUMENTS_KEY_STATUS)

        fun putStatus(arguments: Bundle, status: AuthenticationHealthStatus): Bundle {
            arguments.putParcelable(ARGUMENTS_KEY_STATUS, status)
            return arguments
        }

        fun putNextAction(arguments: Bundle, action: CommandAction): Bundle {
            arguments.putParcelable(ARGUMENTS_KEY_NEXT_COMMAND_ACTION, action)
            return arguments
        }

        fun getNextAction(arguments: Bundle): CommandAction =
            arguments.getParcelable(ARGUMENTS_KEY_NEXT_COMMAND_ACTION)
    }
}

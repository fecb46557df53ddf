/*
 * Shows server authentication progress as one title line that changes with each state the
 * presenter reports. The presenter comes from the factory returned by updateNavigation(). That
 * factory is fed the sick warning flag that withSickWarning stored in the fragment arguments, and
 * the PresentersBinder places the result into presenter. setState then maps each view state to a
 * string resource, or blanks and hides the title for NONE.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication

import android.os.Bundle
import android.view.View
import com.dorteza.android.views.DortezaTextView
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.authentication.fragments.AuthenticationChildFragment
import unnamed.inflateLayout

class ServerAuthenticationFragment : AuthenticationChildFragment(), MvpServerAuthenticationView {
    companion object {
        /**
         * Argument key for the sick warning flag, used by both withSickWarning and hasSickWarning.
         */
        private const val SHOULD_SHOW_AUTHENTICATION_DEMO_WARN_KEY = "should_show_authentication_sick_warn"

        /**
         * Writes the flag into the given bundle and returns that same bundle, so the call can be
         * chained while building arguments.
         */
        fun withSickWarning(arguments: Bundle, showWarning: Boolean): Bundle {
            arguments.putBoolean(SHOULD_SHOW_AUTHENTICATION_DEMO_WARN_KEY, showWarning)
            return arguments
        }

        /**
         * A bundle without the key yields false, the default of Bundle.getBoolean.
         */
        fun hasSickWarning(arguments: Bundle): Boolean {
            return arguments.getBoolean(SHOULD_SHOW_AUTHENTICATION_DEMO_WARN_KEY)
        }
    }

    /**
     * Assigned by the PresentersBinder's bind. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: MvpServerAuthenticationPresenter

    /**
     * Called from the binder's providePresenter. The fragment must already have arguments, or the
     * !! below throws NullPointerException.
     */
    fun createPresenter(): MvpServerAuthenticationPresenter {
        val factory = updateNavigation().serverAuthenticationPresenterFactory()
        // The factory receives this flag as the presenter's referralEnabled.
        val hasSickWarning = hasSickWarning(arguments!!)
        return factory.createPresenter(hasSickWarning)
    }

    override fun createContentView(): View {
        return inflateLayout(R.layout.frag_server_authentication)
    }

    // -- MvpServerAuthenticationView ----

    override fun setState(state: MvpServerAuthenticationView.ServerAuthenticationState) {
        // Needs the fragment view to exist: before it is created or after it is destroyed, view!!
        // throws NullPointerException. Each non-NONE state sets its own string on title_text_view
        // and makes it visible.
        view!!.let { root ->
            when (state) {
                MvpServerAuthenticationView.ServerAuthenticationState.LOADING_SERVER_PROPERTIES -> {
                    root.findViewById<DortezaTextView>(ViewIds.title_text_view).setText(R.string.frg_server_authentication_progress_state_loading_server_properties)
                    root.findViewById<DortezaTextView>(ViewIds.title_text_view).visibility = View.VISIBLE
                }
                MvpServerAuthenticationView.ServerAuthenticationState.SENDING_LOGIN_REQUEST -> {
                    root.findViewById<DortezaTextView>(ViewIds.title_text_view).setText(R.string.frg_server_authentication_progress_state_sending_login_request)
                    root.findViewById<DortezaTextView>(ViewIds.title_text_view).visibility = View.VISIBLE
                }
                MvpServerAuthenticationView.ServerAuthenticationState.CHECK_HEALTH_STATUS -> {
                    root.findViewById<DortezaTextView>(ViewIds.title_text_view).setText(R.string.frg_server_authentication_progress_state_check_health)
                    root.findViewById<DortezaTextView>(ViewIds.title_text_view).visibility = View.VISIBLE
                }
                MvpServerAuthenticationView.ServerAuthenticationState.CHECKING_STATUS -> {
                    root.findViewById<DortezaTextView>(ViewIds.title_text_view).setText(R.string.frg_server_authentication_progress_state_checking_status)
                    root.findViewById<DortezaTextView>(ViewIds.title_text_view).visibility = View.VISIBLE
                }
                MvpServerAuthenticationView.ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE -> {
                    root.findViewById<DortezaTextView>(ViewIds.title_text_view).setText(R.string.frg_server_authentication_progress_state_loading_accounts_bundle_state)
                    root.findViewById<DortezaTextView>(ViewIds.title_text_view).visibility = View.VISIBLE
                }
                MvpServerAuthenticationView.ServerAuthenticationState.LOADING_DATA -> {
                    root.findViewById<DortezaTextView>(ViewIds.title_text_view).setText(R.string.frg_server_authentication_progress_state_loading_data)
                    root.findViewById<DortezaTextView>(ViewIds.title_text_view).visibility = View.VISIBLE
                }
                // NONE clears the text and uses INVISIBLE rather than GONE, so the title keeps its
                // space in the layout.
                MvpServerAuthenticationView.ServerAuthenticationState.NONE -> {
                    root.findViewById<DortezaTextView>(ViewIds.title_text_view).text = ""
                    root.findViewById<DortezaTextView>(ViewIds.title_text_view).visibility = View.INVISIBLE
                }
                else -> throw IllegalStateException()
            }
        }
    }
}

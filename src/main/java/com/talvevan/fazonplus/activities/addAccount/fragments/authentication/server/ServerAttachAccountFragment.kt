/*
 * Shows the server authentication step as a single title text whose wording follows the state the
 * presenter pushes. The generated binder asks this fragment for its presenter, which is taken from
 * the parent component, and injects it. The presenter then calls setState as authentication
 * progresses. NONE clears and hides the title; each other named state sets its own string and
 * makes the title visible.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.server

import android.view.View
import com.dorteza.android.views.DortezaTextView
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.activities.addAccount.fragments.AttachAccountChildFragment
import unnamed.inflate3

class ServerAttachAccountFragment : AttachAccountChildFragment(), MvpServerAttachAccountView {
	/**
	 * Assigned by the generated presenters binder; reading it before binding throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var presenter: MvpServerAttachAccountPresenter

	/**
	 * Called by the binder's providePresenter; the instance comes from parentComponent and is not
	 * constructed here.
	 */
	fun providePresenter(): MvpServerAttachAccountPresenter = parentComponent.serverAttachAccountPresenter

	/**
	 * The inflated layout must contain title_text_view, because every setState branch looks it up.
	 */
	override fun createContentView(): View = inflate3(R.layout.frag_server_authentication)

	/**
	 * Each branch looks the title up through requireView, so setState must only run while the
	 * fragment's view exists; otherwise requireView throws.
	 */
	override fun setState(state: MvpServerAttachAccountView.ServerAuthenticationState) {
		when (state) {
			MvpServerAttachAccountView.ServerAuthenticationState.NONE -> {
				// INVISIBLE, unlike GONE, keeps the title's layout space while it is hidden.
				requireView().findViewById<DortezaTextView>(ViewIds.title_text_view).text = ""
				requireView().findViewById<DortezaTextView>(ViewIds.title_text_view).visibility = View.INVISIBLE
			}
			MvpServerAttachAccountView.ServerAuthenticationState.CHECK_HEALTH_STATUS -> {
				requireView().findViewById<DortezaTextView>(ViewIds.title_text_view).setText(R.string.frg_server_authentication_progress_state_check_health)
				requireView().findViewById<DortezaTextView>(ViewIds.title_text_view).visibility = View.VISIBLE
			}
			MvpServerAttachAccountView.ServerAuthenticationState.LOADING_SERVER_PROPERTIES -> {
				requireView().findViewById<DortezaTextView>(ViewIds.title_text_view).setText(R.string.frg_server_authentication_progress_state_loading_server_properties)
				requireView().findViewById<DortezaTextView>(ViewIds.title_text_view).visibility = View.VISIBLE
			}
			MvpServerAttachAccountView.ServerAuthenticationState.SENDING_LOGIN_REQUEST -> {
				requireView().findViewById<DortezaTextView>(ViewIds.title_text_view).setText(R.string.frg_server_authentication_progress_state_sending_login_request)
				requireView().findViewById<DortezaTextView>(ViewIds.title_text_view).visibility = View.VISIBLE
			}
			MvpServerAttachAccountView.ServerAuthenticationState.CHECKING_STATUS -> {
				requireView().findViewById<DortezaTextView>(ViewIds.title_text_view).setText(R.string.frg_server_authentication_progress_state_checking_status)
				requireView().findViewById<DortezaTextView>(ViewIds.title_text_view).visibility = View.VISIBLE
			}
			MvpServerAttachAccountView.ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE -> {
				requireView().findViewById<DortezaTextView>(ViewIds.title_text_view).setText(R.string.frg_server_authentication_progress_state_loading_accounts_bundle_state)
				requireView().findViewById<DortezaTextView>(ViewIds.title_text_view).visibility = View.VISIBLE
			}
			MvpServerAttachAccountView.ServerAuthenticationState.LOADING_DATA -> {
				requireView().findViewById<DortezaTextView>(ViewIds.title_text_view).setText(R.string.frg_server_authentication_progress_state_loading_data)
				requireView().findViewById<DortezaTextView>(ViewIds.title_text_view).visibility = View.VISIBLE
			}
			else -> throw IllegalStateException()
		}
	}

	/**
	 * Back is always consumed and leaves this screen through the flow's navigator.
	 */
	override fun isBackHandled(): Boolean {
		navigator.exit()
		return true
	}

	/**
	 * Only delegates to the superclass; after this runs, setState calls would fail in requireView.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
	}
}

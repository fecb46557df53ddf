/*
 * Maps the attach flow steps to screen keys and builds argument bundles for the failure and sick
 * screens. Each screen key is the fully qualified class name of the fragment for that step. The
 * router uses these keys to open the web view, server and confirm steps in turn. The nested
 * helpers put data into a Bundle and return it, so one bundle can be passed through several
 * helpers in a chain.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments

import android.os.Bundle
import com.talvevan.fazonplus.activities.addAccount.AttachAccountActivity
import com.talvevan.fazonplus.activities.addAccount.fragments.authentication.server.ServerAttachAccountFragment
import com.talvevan.fazonplus.activities.addAccount.fragments.authentication.webView.WebViewAttachAccountFragment
import com.talvevan.fazonplus.activities.addAccount.fragments.confirm.ConfirmAttachableAccountFragment
import com.talvevan.fazonplus.fragments.authenticationSick.AuthenticationSickFragment
import com.talvevan.fazonplus.model.AuthenticationHealthStatus
import com.talvevan.fazonplus.navigation.CommandAction
import java.io.Serializable

object AttachAccountScreens {

    /**
     * These start as the activity's values 3, 4 and 5, but they are vars and can be changed at
     * runtime.
     */
    @JvmField
    var webViewStep: Int = AttachAccountActivity.webViewStep

    @JvmField
    var serverStep: Int = AttachAccountActivity.serverStep

    @JvmField
    var confirmStep: Int = AttachAccountActivity.confirmStep

    /**
     * Class names are computed once, when the object is first used.
     */
    private val webViewFragmentName = WebViewAttachAccountFragment::class.java.name
    private val serverFragmentName = ServerAttachAccountFragment::class.java.name
    private val confirmFragmentName = ConfirmAttachableAccountFragment::class.java.name

    private val failureFragmentName = FailureAttachAccountFragment::class.java.name
    private val sickFragmentName = AuthenticationSickFragment::class.java.name

    fun getWebViewScreen() = webViewFragmentName

    fun getServerScreen() = serverFragmentName

    fun getConfirmScreen() = confirmFragmentName

    /**
     * This is a property despite its get prefix; callers read it without parentheses.
     */
    val getFailureScreen: String
        get() = failureFragmentName

    val getSickScreen: String
        get() = sickFragmentName

    object failure_add_account {
        enum class Message : Serializable {
            NO_SLOTS
        }

        @JvmStatic
        fun withMessage(message: Message, bundle: Bundle = Bundle()): Bundle {
            return bundle.apply {
                putSerializable("message", message)
            }
        }
    }

    object SickArguments {

        @JvmStatic
        fun withHealthStatus(status: AuthenticationHealthStatus, arguments: Bundle): Bundle {
            return AuthenticationSickFragment.putStatus(arguments, status)
        }

        @JvmStatic
        fun withCommandAction(arguments: Bundle, action: CommandAction): Bundle {
            return AuthenticationSickFragment.putNextAction(arguments, action)
        }
    }
}

/*
 * Activity base that needs a signed-in account. onCreate reads the secure storage. With storage,
 * it keeps the storage as the AccountComponent and calls onAccountCreated. Without storage, it
 * finishes and asks the app navigator to replace the screen with the sign-in activity.
 */
package com.talvevan.fazonplus.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.talvevan.fazonplus.activities.ActivityClassNames
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import unnamed.AccountComponent

abstract class UserBaseActivity : BaseActivity() {

    private var hasAccount: Boolean = false
    private lateinit var accountComponent: AccountComponent

    /**
     * True only when onCreate found an account.
     */
    protected fun detachNavigator(): Boolean = hasAccount

    /**
     * Throws UninitializedPropertyAccessException when no account was found in onCreate.
     */
    fun swapAccountStateFirst(): AccountComponent = accountComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val secureStorage = ComponentsManagerImpl.getSecureStorage()
        if (secureStorage == null) { // not authorized
            hasAccount = false
            // The white window and the empty transparent view give the activity content while it
            // finishes; onAccountCreated is never called on this path.
            window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            View(this).apply {
                setBackgroundColor(Color.TRANSPARENT)
                setContentView(this)
            }
            finish()
            appComponent.getNavigator().replaceScreen(ActivityClassNames.SIGN_IN_ACTIVITY)
        } else {
            hasAccount = true
            accountComponent = secureStorage
            onAccountCreated(savedInstanceState)
        }
    }

    open fun onAccountCreated(savedInstanceState: Bundle?) {}

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object
}

/*
 * Defines the app-wide contract for account state, permissions, sign-in and sign-out event
 * streams, and the app, account and posts components; AppModule hands out ComponentsManagerImpl as
 * its implementation. The default members build on other members, such as checkAuthorization,
 * which builds its Single from isGuest.
 */
package com.talvevan.fazonplus.di

import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Observable
import io.reactivex.Single
import unnamed.AccountComponent
import unnamed.PostsComponent

interface AppDependencies {
    fun isPremium(): Boolean
    /**
     * Checks the global ComponentsManagerImpl rather than this instance's isReady, and calls
     * onFailure only when the user component is not ready; otherwise nothing is called.
     */
    fun requireAuthorized(onFailure: (() -> Unit)) {
        if (ComponentsManagerImpl.isUserComponentReady().not()) onFailure()
    }
    fun hasPermission(permission: String): Boolean
    fun storeValue(value: String)
    fun isReady(): Boolean
    fun isGuest(): Boolean
    fun isDebugMode(): Boolean
    fun signOutEvents(): Observable<Unit>
    fun loginEvents(): Observable<Unit>

    fun getAppComponent(): AppComponent

    fun getSettings(): AccountComponent

    /**
     * The signed-in account's component, under the name the main screen reads it by.
     */
    val accountComponent: AccountComponent get() = getSettings()

    fun getSecureStorage(): AccountComponent?

    fun getRepository(): PostsComponent?

    fun checkAuthorization(): Single<Boolean> = single { isGuest() }

    fun isSignedIn(): Boolean
}

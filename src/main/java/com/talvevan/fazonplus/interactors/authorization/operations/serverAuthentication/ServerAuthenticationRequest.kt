package com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication

/**
 * What one server sign-in needs: the cookies it signs in with (the web view's, or an account's
 * stored ones) and whether the server's authentication health is checked before the login.
 */
data class ServerAuthenticationRequest(
    val authenticationContract: ServerHeadersProvider,
    val preemptiveSickCheck: Boolean
)

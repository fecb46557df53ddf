package com.talvevan.fazonplus.interactors.authorization.attach

/**
 * needAttachToBundle: the signed-in account is in no bundle yet, so confirming adds it to ours.
 */
data class AuthenticateAttachableAccountResult(val needAttachToBundle: Boolean)

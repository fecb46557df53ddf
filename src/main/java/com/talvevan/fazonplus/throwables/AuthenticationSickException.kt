package com.talvevan.fazonplus.throwables

import com.talvevan.fazonplus.model.AuthenticationHealthStatus

/**
 * Thrown when the server reports that authentication does not work at the moment; [status] holds
 * its details for the screen.
 */
class AuthenticationSickException(val status: AuthenticationHealthStatus) : Exception(status.details)

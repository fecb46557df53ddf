/*
 * Immutable request holding a single warning flag for authentication, compared and hashed by that
 * flag alone.
 */
package com.talvevan.fazonplus.interactors.authorization.authentication;

public final class AuthenticateRequest {

    private final boolean shouldShowAuthenticationSickWarn;

    public AuthenticateRequest(boolean shouldShowAuthenticationSickWarn) {
        this.shouldShowAuthenticationSickWarn = shouldShowAuthenticationSickWarn;
    }

    public final boolean getShouldShowAuthenticationSickWarn() {
        return this.shouldShowAuthenticationSickWarn;
    }

    /**
     * A null argument fails instanceof and yields false. Two distinct requests built with the same
     * flag, for example both true, are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AuthenticateRequest) {
                AuthenticateRequest request = (AuthenticateRequest) other;
                if (this.shouldShowAuthenticationSickWarn == request.shouldShowAuthenticationSickWarn) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Only two hash values exist, 0 and 1, matching the two possible flag values.
        return this.shouldShowAuthenticationSickWarn ? 1 : 0;
    }

    @Override
    public String toString() {
        return "AuthenticateRequest(shouldShowAuthenticationSickWarn=" + this.shouldShowAuthenticationSickWarn + ")";
    }
}

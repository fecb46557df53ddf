/*
 * Immutable value object carrying one flag for an attach authentication request, with value-based
 * equals, hashCode and toString.
 */
package com.talvevan.fazonplus.interactors.authorization.attach;

public final class AuthenticateAttachableAccountRequest {

    private final boolean needCheckAuthenticationHealth;

    public AuthenticateAttachableAccountRequest(boolean needCheckAuthenticationHealth) {
        this.needCheckAuthenticationHealth = needCheckAuthenticationHealth;
    }

    public final boolean getNeedCheckAuthenticationHealth() {
        return this.needCheckAuthenticationHealth;
    }

    /**
     * The same reference returns true. Null or any other type fails the instanceof check and
     * returns false. Otherwise the result depends only on whether the two flags match.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AuthenticateAttachableAccountRequest) {
                AuthenticateAttachableAccountRequest request = (AuthenticateAttachableAccountRequest) other;
                if (this.needCheckAuthenticationHealth == request.needCheckAuthenticationHealth) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, so equal requests always share a hash, as equals
        // requires.
        return this.needCheckAuthenticationHealth ? 1 : 0;
    }

    @Override
    public String toString() {
        return "AuthenticateAttachableAccountRequest(needCheckAuthenticationHealth=" + this.needCheckAuthenticationHealth + ")";
    }
}

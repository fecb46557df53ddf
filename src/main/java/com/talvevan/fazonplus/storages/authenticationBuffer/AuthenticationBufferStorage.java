/*
 * Get, set and clear contract for one AuthenticationBufferBean.
 */
package com.talvevan.fazonplus.storages.authenticationBuffer;

public interface AuthenticationBufferStorage {
    AuthenticationBufferBean getBuffer();
    void setBuffer(AuthenticationBufferBean buffer);
    void clear();
}

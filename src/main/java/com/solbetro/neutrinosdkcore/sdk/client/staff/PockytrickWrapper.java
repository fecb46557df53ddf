package com.solbetro.neutrinosdkcore.sdk.client.staff;

import com.solbetro.pockytrick.PockyTrick;

/**
 * What the engine may use of PockyTrick (it sees this as pockytrick).
 */
public class PockytrickWrapper {

    public String buildToken(String siteId, String userName, String sessionId) {
        return PockyTrick.buildToken(siteId, userName, sessionId);
    }
}

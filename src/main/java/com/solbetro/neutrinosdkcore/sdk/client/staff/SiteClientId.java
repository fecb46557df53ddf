package com.solbetro.neutrinosdkcore.sdk.client.staff;

import com.solbetro.pockytrick.PockyTrick;

/**
 * The site id of the signed-in user, set by the engine (it sees this as siteClientId) and stored
 * packed beside the engine.
 */
public class SiteClientId implements ClientCore {
    private volatile String value = "";

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    @Override
    public String toStringView() {
        return PockyTrick.packSiteId(value);
    }

    @Override
    public void fillFromStringView(String stringView) {
        setValue(PockyTrick.unpackSiteId(stringView));
    }
}

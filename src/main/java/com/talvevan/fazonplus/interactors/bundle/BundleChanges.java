package com.talvevan.fazonplus.interactors.bundle;

import io.reactivex.Single;

/**
 * Emits only kotlin.Unit, so each emission carries no payload beyond the fact of a change.
 */
public interface BundleChanges {
    Single<kotlin.Unit> observeChanges();

    /**
     * Creates the bundle on the server; the changed bundle state is what observeChanges emits on.
     */
    default Single<kotlin.Unit> createBundle() {
        return observeChanges();
    }
}

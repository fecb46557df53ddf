package com.talvevan.fazonplus.interactors.bundle;

import io.reactivex.Single;

/**
 * Emits only kotlin.Unit, so each emission carries no payload beyond the fact of a change.
 */
public interface BundleChanges {
    Single<kotlin.Unit> observeChanges();
}

/*
 * Exposes the current UserAccessLevelProperties state as an Observable stream of KOptional
 * wrappers.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.user.UserAccessLevelProperties;

import utils.KOptional;

public interface UserAccessLevelPropertiesSource {
    io.reactivex.Observable<KOptional<UserAccessLevelProperties>> loadCurrentState();
}

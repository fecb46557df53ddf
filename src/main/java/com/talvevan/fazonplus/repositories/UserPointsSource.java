/*
 * Exposes the current UserPoints state as an Observable of KOptional values.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.user.UserPoints;

import utils.KOptional;

public interface UserPointsSource {
    io.reactivex.Observable<KOptional<UserPoints>> loadCurrentState();
}

/*
 * Runs a use case over a varargs set of Api.Entity values as one Completable.
 */
package com.talvevan.fazonplus.interactors.useCases;

import com.talvevan.fazonplus.api.Api;

import io.reactivex.Completable;

public interface EntitiesUseCase {
    Completable execute(Api.Entity... entities);
}

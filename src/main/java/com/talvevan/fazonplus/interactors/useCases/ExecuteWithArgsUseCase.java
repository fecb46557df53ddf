/*
 * Runs a named use case with positional arguments, signalling completion through a Completable.
 */
package com.talvevan.fazonplus.interactors.useCases;

import io.reactivex.Completable;

public interface ExecuteWithArgsUseCase {
    Completable run(String name, Object[] args);
}

/*
 * Contract for a suspending pause of the given number of milliseconds, which resumes with Unit.
 */
package com.talvevan.fazonplus.interactors.bundle;

import kotlin.Unit;
import kotlin.coroutines.experimental.Continuation;

public interface BundleDelay {
    Object waitFor(long milliseconds, Continuation<? super Unit> continuation);
}

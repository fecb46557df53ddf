/*
 * Contract that turns a CreateLikesOrderRequest plus an extra argument into a Single result. The
 * nested Defaults class offers a static helper that can replace the extra argument with null.
 */
package com.talvevan.fazonplus.interactors;

public interface ExecuteInteractor {

    io.reactivex.Single<CreateLikesOrderResult> execute(CreateLikesOrderRequest request, Object extra);

    public static final class Defaults {
        // Fills in the default second argument when bit 2 of the mask is set.
        public static io.reactivex.Single executeWithDefaults(ExecuteInteractor interactor, CreateLikesOrderRequest request, Object extra, int mask, Object superCall) {
            // A non-null superCall is rejected before the interactor is touched.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
            }

            // Example: mask 2 or 3 passes null as extra, while mask 0 or 1 passes extra through
            // unchanged.
            return interactor.execute(request, (mask & 2) != 0 ? null : extra);
        }
    }
}

/*
 * Deletes or cancels orders through overloaded execute methods; the static request type picks the
 * overload, and each overload returns a Single of its own result type.
 */
package com.talvevan.fazonplus.interactors;

public interface DeleteOrdersInteractor {

    /**
     * Overloads are chosen at compile time, so a plain null argument is ambiguous and needs a cast
     * to the wanted request type.
     */
    io.reactivex.Single<DeleteAllCompleteOrdersResult> execute(DeleteAllCompleteOrdersRequest request);

    io.reactivex.Single<DeleteFollowersOrderResult> execute(DeleteFollowOrderRequest request);

    io.reactivex.Single<DeleteLikesOrderResult> execute(DeleteLikesOrderRequest request);

    io.reactivex.Single<DeleteViewsOrderResult> execute(DeleteViewsOrderRequest request);

    io.reactivex.Single<CancelFollowersOrderResult> execute(CancelFollowersOrderRequest request);

    io.reactivex.Single<CancelLikesOrderResult> execute(CancelLikesOrderRequest request);

    io.reactivex.Single<CancelViewsOrderResult> execute(CancelViewsOrderRequest request);
}

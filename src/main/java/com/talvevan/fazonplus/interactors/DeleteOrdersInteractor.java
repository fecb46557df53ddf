package com.talvevan.fazonplus.interactors;

/**
 * The execute overload is chosen at compile time from the request type. Each overload returns its
 * matching result type.
 */
public interface DeleteOrdersInteractor {

    io.reactivex.o<DeleteAllCompleteOrdersResult> execute(DeleteAllCompleteOrdersRequest request);

    io.reactivex.o<DeleteFollowersOrderResult> execute(DeleteFollowOrderRequest request);

    io.reactivex.o<DeleteLikesOrderResult> execute(DeleteLikesOrderRequest request);

    io.reactivex.o<DeleteViewsOrderResult> execute(DeleteViewsOrderRequest request);

    io.reactivex.o<CancelFollowersOrderResult> execute(CancelFollowersOrderRequest request);

    io.reactivex.o<CancelLikesOrderResult> execute(CancelLikesOrderRequest request);

    io.reactivex.o<CancelViewsOrderResult> execute(CancelViewsOrderRequest request);
}

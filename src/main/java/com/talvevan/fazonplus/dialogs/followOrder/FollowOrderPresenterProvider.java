/*
 * create() always returns one shared factory object, but each get() on it builds a new
 * FollowOrderPresenter. Callers therefore never receive the same presenter twice through this
 * factory.
 */
package com.talvevan.fazonplus.dialogs.followOrder;

import unnamed.Factory;

public final class FollowOrderPresenterProvider implements Factory<FollowOrderPresenter> {
    private static final FollowOrderPresenterProvider INSTANCE = new FollowOrderPresenterProvider();

    @Override
    public FollowOrderPresenter get() {
        return provideFollowOrderPresenter();
    }

    public FollowOrderPresenter provideFollowOrderPresenter() {
        return new FollowOrderPresenter();
    }

    public static Factory<FollowOrderPresenter> create() {
        return INSTANCE;
    }
}

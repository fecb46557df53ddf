package com.talvevan.fazonplus.fragments.referrals;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.storages.referrals.ReferralEntity;

import android.arch.paging.PagedList;

/**
 * view of the available referrals list
 */
public interface MvpAvailableReferralsView extends MvpView {
    /**
     * The view state records this under the tag "update_state", the same tag as updateStateSecond.
     */
    void updateStateFirst();

    void updateStateSecond();

    void setHasNext(boolean hasNext);

    void setItemsList(PagedList<ReferralEntity> items);

    void setUserCrystals(int crystals);

    /**
     * The screen's names for the reload states (updateStateFirst / updateStateSecond).
     */
    default void showRefreshing() {
    }

    default void hideRefreshing() {
    }
}

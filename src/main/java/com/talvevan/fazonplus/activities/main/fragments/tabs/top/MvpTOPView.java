/*
 * Declares the calls the top screen's presenter makes on its view: busy flags, prices, users
 * paired with their follow status, a banner and the target user. MvpTOPView$$State implements
 * these calls to record and forward them.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.model.top.FakeUserBanner;
import com.talvevan.fazonplus.model.top.TOPPrice;
import com.talvevan.fazonplus.model.top.TOPTargetUser;
import com.talvevan.fazonplus.model.top.TOPUser;

import java.util.List;

import kotlin.Pair;

public interface MvpTOPView extends MvpView {
    void setUpdating(boolean value);

    void setPrices(List<TOPPrice> prices);

    void setProfileStateRefreshing(boolean value);

    /**
     * Each pair couples a TOPUser with that user's follow status.
     */
    void setUsers(List<? extends Pair<TOPUser, ? extends TOPUser.FollowStatus>> users);

    void setBanner(FakeUserBanner banner);

    void setTopTargetUser(TOPTargetUser topTargetUser);
}

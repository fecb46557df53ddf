/*
 * Declares the calls a presenter can make on this view: loading and progress, the post list, the
 * order type with its price, amount limits and the current amount, button states, counts,
 * cancelability and dismissal. MvpInstagramPostView$$State implements every one of these calls, so
 * each call is stored as a command and also forwarded to attached views.
 */
package com.talvevan.fazonplus.dialogs.post;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.dialogs.post.model.Post;

import java.util.List;

public interface MvpInstagramPostView extends MvpView {
    void setLoading(boolean loading);

    void dismissView();

    void setIncrementButtonEnabled(boolean enabled);

    void setDecrementButtonEnabled(boolean enabled);

    void setActionButtonEnabled(boolean enabled);

    void setMinAmount(int min);
    void setMaxAmount(int max);

    void setPrice(OrderType orderType, int price);

    void setLikesCount(int likesCount);
    void setViewsPresent(boolean present);
    void setViewsCount(int viewsCount);

    void setOrderType(OrderType orderType, boolean checked);

    void setAmount(int ordersCount);

    void setPosts(List<Post> posts, int currentIndex);

    void setCancelable(boolean cancelable);

    void setProgressTotal(long progressTotal);

    void setProgress(long progress);

    /**
     * LIKES has ordinal 0 and VIEWS has ordinal 1. The switch tables read these values through
     * ordinal() when their classes load.
     */
    enum OrderType {
        LIKES,
        VIEWS
    }
}

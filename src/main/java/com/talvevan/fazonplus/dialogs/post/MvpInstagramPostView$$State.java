package com.talvevan.fazonplus.dialogs.post;

import com.talvevan.fazonplus.dialogs.post.model.Post;

import java.util.List;

import unnamed.SingleStateStrategy;
import unnamed.StateStrategy;

/**
 * Every method below keeps one order. The command goes to viewCommands.beforeApplying before any
 * view is touched. Each attached view then gets the call directly, and afterApplying runs last.
 * When views is null or empty, the method returns right after beforeApplying, so afterApplying is
 * skipped for that command.
 */
public class MvpInstagramPostView$$State extends unnamed.ViewStateSupplier<MvpInstagramPostView> implements MvpInstagramPostView  {


    @Override
    public void setLikesCount(int likesCount) {
        SetLikesCountCommand setLikesCountCommand = new SetLikesCountCommand(likesCount);
        // Runs even when no view is attached, because the early return comes after it.
        this.viewCommands.beforeApplying(setLikesCountCommand);

        // Null and empty are treated alike. The command has reached beforeApplying but will not
        // reach afterApplying.
        if(this.views == null || this.views.isEmpty()) return;

        // Attached views are called one by one in the iteration order of views. If one throws, the
        // later views and afterApplying are skipped.
        for(MvpInstagramPostView view : this.views) {
            view.setLikesCount(likesCount);
        }

        this.viewCommands.afterApplying(setLikesCountCommand);
    }

    /**
     * Each command is a non-static inner class, so it holds a reference to this state object. Its
     * constructor passes a tag and a strategy class to ViewStateCommand. Most commands use their
     * method name as the tag and StateStrategy.
     */
    public class SetLikesCountCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final int likesCount;

        SetLikesCountCommand(int likesCount)  {
            super("setLikesCount", StateStrategy.class);
            this.likesCount = likesCount;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setLikesCount(likesCount);
        }
    }

    @Override
    public void setViewsCount(int viewsCount) {
        SetViewsCountCommand setViewsCountCommand = new SetViewsCountCommand(viewsCount);
        this.viewCommands.beforeApplying(setViewsCountCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setViewsCount(viewsCount);
        }

        this.viewCommands.afterApplying(setViewsCountCommand);
    }

    public class SetViewsCountCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final int viewsCount;

        SetViewsCountCommand(int viewsCount)  {
            super("setViewsCount", StateStrategy.class);
            this.viewsCount = viewsCount;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setViewsCount(viewsCount);
        }
    }

    @Override
    public void setViewsPresent(boolean viewsPresent) {
        SetViewsPresentCommand setViewsPresentCommand = new SetViewsPresentCommand(viewsPresent);
        this.viewCommands.beforeApplying(setViewsPresentCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setViewsPresent(viewsPresent);
        }

        this.viewCommands.afterApplying(setViewsPresentCommand);
    }

    public class SetViewsPresentCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final boolean viewsPresent;

        SetViewsPresentCommand(boolean viewsPresent)  {
            super("setViewsPresent", StateStrategy.class);
            this.viewsPresent = viewsPresent;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setViewsPresent(viewsPresent);
        }
    }

    @Override
    public void setMinAmount(int min) {
        SetMinAmountCommand setMinAmountCommand = new SetMinAmountCommand(min);
        this.viewCommands.beforeApplying(setMinAmountCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setMinAmount(min);
        }

        this.viewCommands.afterApplying(setMinAmountCommand);
    }

    /**
     * The setMinAmount parameter min is kept in the field minAmount.
     */
    public class SetMinAmountCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final int minAmount;

        SetMinAmountCommand(int minAmount)  {
            super("setMinAmount", StateStrategy.class);
            this.minAmount = minAmount;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setMinAmount(minAmount);
        }
    }

    @Override
    public void setMaxAmount(int max) {
        SetMaxAmountCommand setMaxAmountCommand = new SetMaxAmountCommand(max);
        this.viewCommands.beforeApplying(setMaxAmountCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setMaxAmount(max);
        }

        this.viewCommands.afterApplying(setMaxAmountCommand);
    }

    /**
     * The setMaxAmount parameter max is kept in the field maxAmount.
     */
    public class SetMaxAmountCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final int maxAmount;

        SetMaxAmountCommand(int maxAmount)  {
            super("setMaxAmount", StateStrategy.class);
            this.maxAmount = maxAmount;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setMaxAmount(maxAmount);
        }
    }

    @Override
    public void setPrice(MvpInstagramPostView.OrderType orderType, int price) {
        SetPriceCommand setPriceCommand = new SetPriceCommand(orderType, price);
        this.viewCommands.beforeApplying(setPriceCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setPrice(orderType, price);
        }

        this.viewCommands.afterApplying(setPriceCommand);
    }

    public class SetPriceCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final MvpInstagramPostView.OrderType orderType;public final int price;

        SetPriceCommand(MvpInstagramPostView.OrderType orderType, int price)  {
            // The tag does not include orderType, so prices for LIKES and VIEWS both use the tag
            // "setPrice".
            super("setPrice", StateStrategy.class);
            this.orderType = orderType;this.price = price;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setPrice(orderType, price);
        }
    }

    @Override
    public void setOrderType(MvpInstagramPostView.OrderType orderType, boolean checked) {
        SetOrderTypeCommand setOrderTypeCommand = new SetOrderTypeCommand(orderType, checked);
        this.viewCommands.beforeApplying(setOrderTypeCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setOrderType(orderType, checked);
        }

        this.viewCommands.afterApplying(setOrderTypeCommand);
    }

    public class SetOrderTypeCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final MvpInstagramPostView.OrderType orderType;public final boolean checked;

        SetOrderTypeCommand(MvpInstagramPostView.OrderType orderType, boolean checked)  {
            // As with setPrice, the tag "setOrderType" is the same for both OrderType values and
            // for either checked state.
            super("setOrderType", StateStrategy.class);
            this.orderType = orderType;this.checked = checked;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setOrderType(orderType, checked);
        }
    }

    @Override
    public void setIncrementButtonEnabled(boolean enabled) {
        SetIncrementButtonEnabledCommand setIncrementButtonEnabledCommand = new SetIncrementButtonEnabledCommand(enabled);
        this.viewCommands.beforeApplying(setIncrementButtonEnabledCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setIncrementButtonEnabled(enabled);
        }

        this.viewCommands.afterApplying(setIncrementButtonEnabledCommand);
    }

    public class SetIncrementButtonEnabledCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final boolean enabled;

        SetIncrementButtonEnabledCommand(boolean enabled)  {
            super("setIncrementButtonEnabled", StateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setIncrementButtonEnabled(enabled);
        }
    }

    @Override
    public void setDecrementButtonEnabled(boolean enabled) {
        SetDecrementButtonEnabledCommand setDecrementButtonEnabledCommand = new SetDecrementButtonEnabledCommand(enabled);
        this.viewCommands.beforeApplying(setDecrementButtonEnabledCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setDecrementButtonEnabled(enabled);
        }

        this.viewCommands.afterApplying(setDecrementButtonEnabledCommand);
    }

    public class SetDecrementButtonEnabledCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final boolean enabled;

        SetDecrementButtonEnabledCommand(boolean enabled)  {
            super("setDecrementButtonEnabled", StateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setDecrementButtonEnabled(enabled);
        }
    }

    @Override
    public void setActionButtonEnabled(boolean enabled) {
        SetActionButtonEnabledCommand setActionButtonEnabledCommand = new SetActionButtonEnabledCommand(enabled);
        this.viewCommands.beforeApplying(setActionButtonEnabledCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setActionButtonEnabled(enabled);
        }

        this.viewCommands.afterApplying(setActionButtonEnabledCommand);
    }

    public class SetActionButtonEnabledCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final boolean enabled;

        SetActionButtonEnabledCommand(boolean enabled)  {
            super("setActionButtonEnabled", StateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setActionButtonEnabled(enabled);
        }
    }

    @Override
    public void setAmount(int ordersCount) {
        SetAmountCommand setAmountCommand = new SetAmountCommand(ordersCount);
        this.viewCommands.beforeApplying(setAmountCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setAmount(ordersCount);
        }

        this.viewCommands.afterApplying(setAmountCommand);
    }

    /**
     * The setAmount parameter ordersCount is kept in the field amount.
     */
    public class SetAmountCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final int amount;

        SetAmountCommand(int amount)  {
            super("setAmount", StateStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setAmount(amount);
        }
    }

    @Override
    public void dismissView() {
        DismissViewCommand dismissViewCommand = new DismissViewCommand();
        this.viewCommands.beforeApplying(dismissViewCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.dismissView();
        }

        this.viewCommands.afterApplying(dismissViewCommand);
    }

    /**
     * Carries no data; apply only repeats dismissView on the given view.
     */
    public class DismissViewCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        DismissViewCommand()  {
            super("dismissView", StateStrategy.class);
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.dismissView();
        }
    }

    @Override
    public void setPosts(List<Post> posts, int currentIndex) {
        SetPostsCommand setPostsCommand = new SetPostsCommand(posts, currentIndex);
        this.viewCommands.beforeApplying(setPostsCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setPosts(posts, currentIndex);
        }

        this.viewCommands.afterApplying(setPostsCommand);
    }

    public class SetPostsCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        /**
         * The posts list is stored as passed, with no copy. Changes made to that list after the
         * call show when apply runs. currentIndex is stored unchecked against the list size.
         */
        public final List<Post> posts;public final int currentIndex;

        SetPostsCommand(List<Post> posts, int currentIndex)  {
            super("setPosts", StateStrategy.class);
            this.posts = posts;this.currentIndex = currentIndex;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setPosts(posts, currentIndex);
        }
    }

    @Override
    public void setProgress(long progress) {
        SetProgressCommand setProgressCommand = new SetProgressCommand(progress);
        this.viewCommands.beforeApplying(setProgressCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setProgress(progress);
        }

        this.viewCommands.afterApplying(setProgressCommand);
    }

    public class SetProgressCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final long progress;

        SetProgressCommand(long progress)  {
            // Unlike the other commands, this one uses the tag "progress_state" with
            // SingleStateStrategy. SetProgressTotalCommand uses the same tag and strategy, so
            // change both together.
            super("progress_state", SingleStateStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setProgress(progress);
        }
    }

    @Override
    public void setProgressTotal(long progressTotal) {
        SetProgressTotalCommand setProgressTotalCommand = new SetProgressTotalCommand(progressTotal);
        this.viewCommands.beforeApplying(setProgressTotalCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setProgressTotal(progressTotal);
        }

        this.viewCommands.afterApplying(setProgressTotalCommand);
    }

    public class SetProgressTotalCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final long progressTotal;

        SetProgressTotalCommand(long progressTotal)  {
            // Same tag and strategy as SetProgressCommand, so progress and its total are queued
            // under one shared tag.
            super("progress_state", SingleStateStrategy.class);
            this.progressTotal = progressTotal;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setProgressTotal(progressTotal);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        SetCancelableCommand setCancelableCommand = new SetCancelableCommand(cancelable);
        this.viewCommands.beforeApplying(setCancelableCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setCancelable(cancelable);
        }

        this.viewCommands.afterApplying(setCancelableCommand);
    }

    public class SetCancelableCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final boolean cancelable;

        SetCancelableCommand(boolean cancelable)  {
            super("setCancelable", StateStrategy.class);
            this.cancelable = cancelable;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setCancelable(cancelable);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        SetLoadingCommand setLoadingCommand = new SetLoadingCommand(loading);
        this.viewCommands.beforeApplying(setLoadingCommand);

        if(this.views == null || this.views.isEmpty()) return;

        for(MvpInstagramPostView view : this.views) {
            view.setLoading(loading);
        }

        this.viewCommands.afterApplying(setLoadingCommand);
    }

    public class SetLoadingCommand extends unnamed.ViewStateCommand<MvpInstagramPostView>  {
        public final boolean loading;

        SetLoadingCommand(boolean loading)  {
            super("setLoading", StateStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setLoading(loading);
        }
    }
}

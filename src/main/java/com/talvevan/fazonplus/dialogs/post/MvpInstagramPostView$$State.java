/*
 * Records every MvpInstagramPostView call as a command object and forwards that call to the views
 * that are currently attached. Each method builds its command and passes it to the inherited
 * mViewCommands. The strategy named in the command's constructor then decides whether the command
 * is kept. Each nested command class holds the call's arguments in final fields. Its apply replays
 * them onto one view, so a view attached later can be brought to the stored state.
 */
package com.talvevan.fazonplus.dialogs.post;

import com.talvevan.fazonplus.dialogs.post.model.Post;

import java.util.List;

import unnamed.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Every method below keeps one order. The command goes to mViewCommands.beforeApply before any
 * view is touched. Each attached view then gets the call directly, and afterApply runs last.
 * When views is null or empty, the method returns right after beforeApply, so afterApply is
 * skipped for that command.
 */
public class MvpInstagramPostView$$State extends com.arellomobile.mvp.viewstate.MvpViewState<MvpInstagramPostView> implements MvpInstagramPostView  {


    @Override
    public void setLikesCount(int likesCount) {
        // The command is built and handed to beforeApply before the view check, so the strategy
        // sees the value even when no view is attached.
        SetLikesCountCommand setLikesCountCommand = new SetLikesCountCommand(likesCount);
        this.mViewCommands.beforeApply(setLikesCountCommand);

        // Null and empty are treated alike. The command has reached beforeApply but will not
        // reach afterApply.
        if(this.mViews == null || this.mViews.isEmpty()) return;

        // Attached views are called one by one in the iteration order of views. If one throws, the
        // later views and afterApply are skipped.
        for(MvpInstagramPostView view : this.mViews) {
            view.setLikesCount(likesCount);
        }

        this.mViewCommands.afterApply(setLikesCountCommand);
    }

    /**
     * Under AddToEndSingleStrategy a new command of this class replaces the earlier one among the
     * stored commands. For example, setLikesCount(5) and then setLikesCount(7) leave only 7 to
     * replay onto a view attached later.
     */
    public class SetLikesCountCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final int likesCount;

        SetLikesCountCommand(int likesCount)  {
            super("setLikesCount", AddToEndSingleStrategy.class);
            this.likesCount = likesCount;
        }

        /**
         * Replays the stored count onto the given view. The same happens in every command's apply
         * below.
         */
        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setLikesCount(likesCount);
        }
    }

    /**
     * Follows the same beforeApply, forward, afterApply order as setLikesCount; only the view
     * method and the command class differ.
     */
    @Override
    public void setViewsCount(int viewsCount) {
        SetViewsCountCommand setViewsCountCommand = new SetViewsCountCommand(viewsCount);
        this.mViewCommands.beforeApply(setViewsCountCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setViewsCount(viewsCount);
        }

        this.mViewCommands.afterApply(setViewsCountCommand);
    }

    /**
     * This is a separate class from SetLikesCountCommand, so replacing the latest views count
     * never removes the stored likes count, and both replay.
     */
    public class SetViewsCountCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final int viewsCount;

        SetViewsCountCommand(int viewsCount)  {
            super("setViewsCount", AddToEndSingleStrategy.class);
            this.viewsCount = viewsCount;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setViewsCount(viewsCount);
        }
    }

    /**
     * The flag is forwarded unchanged; this class does not link it to setViewsCount, so the two
     * can be sent in either order.
     */
    @Override
    public void setViewsPresent(boolean viewsPresent) {
        SetViewsPresentCommand setViewsPresentCommand = new SetViewsPresentCommand(viewsPresent);
        this.mViewCommands.beforeApply(setViewsPresentCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setViewsPresent(viewsPresent);
        }

        this.mViewCommands.afterApply(setViewsPresentCommand);
    }

    /**
     * Replay gives the latest flag. For example, true and then false restores false.
     */
    public class SetViewsPresentCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final boolean viewsPresent;

        SetViewsPresentCommand(boolean viewsPresent)  {
            super("setViewsPresent", AddToEndSingleStrategy.class);
            this.viewsPresent = viewsPresent;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setViewsPresent(viewsPresent);
        }
    }

    /**
     * The value arrives as min and is stored as minAmount. It is not checked against any max sent
     * earlier, so a min above the max passes through as given.
     */
    @Override
    public void setMinAmount(int min) {
        SetMinAmountCommand setMinAmountCommand = new SetMinAmountCommand(min);
        this.mViewCommands.beforeApply(setMinAmountCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setMinAmount(min);
        }

        this.mViewCommands.afterApply(setMinAmountCommand);
    }

    /**
     * Keyed by its own class, so only the most recent minimum is kept, independent of
     * SetMaxAmountCommand.
     */
    public class SetMinAmountCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final int minAmount;

        SetMinAmountCommand(int minAmount)  {
            super("setMinAmount", AddToEndSingleStrategy.class);
            this.minAmount = minAmount;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setMinAmount(minAmount);
        }
    }

    /**
     * Like setMinAmount, the value is forwarded with no range check of any kind.
     */
    @Override
    public void setMaxAmount(int max) {
        SetMaxAmountCommand setMaxAmountCommand = new SetMaxAmountCommand(max);
        this.mViewCommands.beforeApply(setMaxAmountCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setMaxAmount(max);
        }

        this.mViewCommands.afterApply(setMaxAmountCommand);
    }

    public class SetMaxAmountCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final int maxAmount;

        SetMaxAmountCommand(int maxAmount)  {
            super("setMaxAmount", AddToEndSingleStrategy.class);
            this.maxAmount = maxAmount;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setMaxAmount(maxAmount);
        }
    }

    /**
     * orderType is passed on exactly as given, null included. This class neither checks it nor
     * switches on it.
     */
    @Override
    public void setPrice(MvpInstagramPostView.OrderType orderType, int price) {
        SetPriceCommand setPriceCommand = new SetPriceCommand(orderType, price);
        this.mViewCommands.beforeApply(setPriceCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setPrice(orderType, price);
        }

        this.mViewCommands.afterApply(setPriceCommand);
    }

    /**
     * AddToEndSingleStrategy matches stored commands by class, not by arguments. So
     * setPrice(LIKES, 10) followed by setPrice(VIEWS, 20) leaves only the VIEWS price to replay.
     */
    public class SetPriceCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final MvpInstagramPostView.OrderType orderType;public final int price;

        SetPriceCommand(MvpInstagramPostView.OrderType orderType, int price)  {
            super("setPrice", AddToEndSingleStrategy.class);
            this.orderType = orderType;this.price = price;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setPrice(orderType, price);
        }
    }

    /**
     * Both arguments are forwarded as a pair. Nothing here clears the checked state of the other
     * OrderType.
     */
    @Override
    public void setOrderType(MvpInstagramPostView.OrderType orderType, boolean checked) {
        SetOrderTypeCommand setOrderTypeCommand = new SetOrderTypeCommand(orderType, checked);
        this.mViewCommands.beforeApply(setOrderTypeCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setOrderType(orderType, checked);
        }

        this.mViewCommands.afterApply(setOrderTypeCommand);
    }

    /**
     * As with SetPriceCommand, only the latest call survives whatever its order type. For example,
     * setOrderType(LIKES, true) then setOrderType(VIEWS, false) keeps only the VIEWS call.
     */
    public class SetOrderTypeCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final MvpInstagramPostView.OrderType orderType;public final boolean checked;

        SetOrderTypeCommand(MvpInstagramPostView.OrderType orderType, boolean checked)  {
            super("setOrderType", AddToEndSingleStrategy.class);
            this.orderType = orderType;this.checked = checked;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setOrderType(orderType, checked);
        }
    }

    /**
     * The increment, decrement and action buttons each have their own method and command, so their
     * states are recorded separately.
     */
    @Override
    public void setIncrementButtonEnabled(boolean enabled) {
        SetIncrementButtonEnabledCommand setIncrementButtonEnabledCommand = new SetIncrementButtonEnabledCommand(enabled);
        this.mViewCommands.beforeApply(setIncrementButtonEnabledCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setIncrementButtonEnabled(enabled);
        }

        this.mViewCommands.afterApply(setIncrementButtonEnabledCommand);
    }

    /**
     * Each button has its own command class, so the latest enabled state of each button is kept
     * and replayed on its own.
     */
    public class SetIncrementButtonEnabledCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final boolean enabled;

        SetIncrementButtonEnabledCommand(boolean enabled)  {
            super("setIncrementButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setIncrementButtonEnabled(enabled);
        }
    }

    /**
     * Same flow as setIncrementButtonEnabled, but with its own command class.
     */
    @Override
    public void setDecrementButtonEnabled(boolean enabled) {
        SetDecrementButtonEnabledCommand setDecrementButtonEnabledCommand = new SetDecrementButtonEnabledCommand(enabled);
        this.mViewCommands.beforeApply(setDecrementButtonEnabledCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setDecrementButtonEnabled(enabled);
        }

        this.mViewCommands.afterApply(setDecrementButtonEnabledCommand);
    }

    /**
     * A later call replaces the stored decrement state and leaves the increment and action button
     * states untouched.
     */
    public class SetDecrementButtonEnabledCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final boolean enabled;

        SetDecrementButtonEnabledCommand(boolean enabled)  {
            super("setDecrementButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setDecrementButtonEnabled(enabled);
        }
    }

    /**
     * Forwards the action button's enabled flag through the same record-then-forward order.
     */
    @Override
    public void setActionButtonEnabled(boolean enabled) {
        SetActionButtonEnabledCommand setActionButtonEnabledCommand = new SetActionButtonEnabledCommand(enabled);
        this.mViewCommands.beforeApply(setActionButtonEnabledCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setActionButtonEnabled(enabled);
        }

        this.mViewCommands.afterApply(setActionButtonEnabledCommand);
    }

    /**
     * Replaying restores only the most recent enabled value for the action button.
     */
    public class SetActionButtonEnabledCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final boolean enabled;

        SetActionButtonEnabledCommand(boolean enabled)  {
            super("setActionButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setActionButtonEnabled(enabled);
        }
    }

    /**
     * The count arrives as ordersCount and is stored as amount. It is forwarded unchanged, with no
     * clamping to the min or max sent earlier.
     */
    @Override
    public void setAmount(int ordersCount) {
        SetAmountCommand setAmountCommand = new SetAmountCommand(ordersCount);
        this.mViewCommands.beforeApply(setAmountCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setAmount(ordersCount);
        }

        this.mViewCommands.afterApply(setAmountCommand);
    }

    /**
     * Only the last amount is kept for replay; for example, setAmount(3) then setAmount(4)
     * restores 4.
     */
    public class SetAmountCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final int amount;

        SetAmountCommand(int amount)  {
            super("setAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setAmount(amount);
        }
    }

    /**
     * Takes no arguments, so its command carries only its tag and strategy.
     */
    @Override
    public void dismissView() {
        DismissViewCommand dismissViewCommand = new DismissViewCommand();
        this.mViewCommands.beforeApply(dismissViewCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.dismissView();
        }

        this.mViewCommands.afterApply(dismissViewCommand);
    }

    /**
     * Because it is stored under AddToEndSingleStrategy, a view attached after the dismissal
     * receives dismissView again when the stored commands are replayed.
     */
    public class DismissViewCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        DismissViewCommand()  {
            super("dismissView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.dismissView();
        }
    }

    /**
     * currentIndex is forwarded with no bounds check against the size of posts.
     */
    @Override
    public void setPosts(List<Post> posts, int currentIndex) {
        SetPostsCommand setPostsCommand = new SetPostsCommand(posts, currentIndex);
        this.mViewCommands.beforeApply(setPostsCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setPosts(posts, currentIndex);
        }

        this.mViewCommands.afterApply(setPostsCommand);
    }

    /**
     * The command keeps the caller's list reference as it is, so changes made to that list after
     * the call appear when the command is replayed.
     */
    public class SetPostsCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final List<Post> posts;public final int currentIndex;

        SetPostsCommand(List<Post> posts, int currentIndex)  {
            super("setPosts", AddToEndSingleStrategy.class);
            this.posts = posts;this.currentIndex = currentIndex;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setPosts(posts, currentIndex);
        }
    }

    /**
     * Unlike the methods above, its command is tagged progress_state rather than with the method
     * name, and it uses SingleStateStrategy.
     */
    @Override
    public void setProgress(long progress) {
        SetProgressCommand setProgressCommand = new SetProgressCommand(progress);
        this.mViewCommands.beforeApply(setProgressCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setProgress(progress);
        }

        this.mViewCommands.afterApply(setProgressCommand);
    }

    public class SetProgressCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final long progress;

        SetProgressCommand(long progress)  {
            // SingleStateStrategy is imported from the unnamed package rather than from the MVP
            // library, and the tag progress_state is shared with SetProgressTotalCommand.
            super("progress_state", SingleStateStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setProgress(progress);
        }
    }

    /**
     * Carries the total as a long, the same type as setProgress, and follows the same
     * record-then-forward order.
     */
    @Override
    public void setProgressTotal(long progressTotal) {
        SetProgressTotalCommand setProgressTotalCommand = new SetProgressTotalCommand(progressTotal);
        this.mViewCommands.beforeApply(setProgressTotalCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setProgressTotal(progressTotal);
        }

        this.mViewCommands.afterApply(setProgressTotalCommand);
    }

    public class SetProgressTotalCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final long progressTotal;

        SetProgressTotalCommand(long progressTotal)  {
            // Uses the same tag and strategy as SetProgressCommand, so the two progress commands
            // are the only pair in this class sharing a tag.
            super("progress_state", SingleStateStrategy.class);
            this.progressTotal = progressTotal;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setProgressTotal(progressTotal);
        }
    }

    /**
     * Forwards the flag unchanged to every attached view.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        SetCancelableCommand setCancelableCommand = new SetCancelableCommand(cancelable);
        this.mViewCommands.beforeApply(setCancelableCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setCancelable(cancelable);
        }

        this.mViewCommands.afterApply(setCancelableCommand);
    }

    /**
     * The latest cancelable flag is the only one kept; for example, false then true restores true.
     */
    public class SetCancelableCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final boolean cancelable;

        SetCancelableCommand(boolean cancelable)  {
            super("setCancelable", AddToEndSingleStrategy.class);
            this.cancelable = cancelable;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setCancelable(cancelable);
        }
    }

    /**
     * Records the loading flag before touching any view, like every other method here.
     */
    @Override
    public void setLoading(boolean loading) {
        SetLoadingCommand setLoadingCommand = new SetLoadingCommand(loading);
        this.mViewCommands.beforeApply(setLoadingCommand);

        if(this.mViews == null || this.mViews.isEmpty()) return;

        for(MvpInstagramPostView view : this.mViews) {
            view.setLoading(loading);
        }

        this.mViewCommands.afterApply(setLoadingCommand);
    }

    /**
     * Kept under AddToEndSingleStrategy, so setLoading(true) followed by setLoading(false) leaves
     * only false to replay. If only true was stored, a newly attached view shows loading.
     */
    public class SetLoadingCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MvpInstagramPostView>  {
        public final boolean loading;

        SetLoadingCommand(boolean loading)  {
            super("setLoading", AddToEndSingleStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(MvpInstagramPostView mvpView) {
            mvpView.setLoading(loading);
        }
    }
}

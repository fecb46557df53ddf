/*
 * Records and relays presenter calls for the crystals goods screen to any attached
 * MvpCrystalsGoodsView. Every method follows one sequence: wrap the arguments in a command, pass
 * it to mViewCommands.beforeApply, call the same method on each attached view, then call
 * afterApply. Because recording comes before the attached-view check, calls made while no view is
 * attached are still kept for replay, but afterApply runs only when views were present. The three
 * display-state commands share the tag "state", while the item and stub setters use
 * AddToEndSingleStrategy.
 */
package com.talvevan.fazonplus.activities.products.fragments.crystals;

import java.util.List;

import com.talvevan.fazonplus.billing.server.model.ServerCrystalsProductItem;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import unnamed.PurchasableProduct;
import unnamed.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class MvpCrystalsGoodsView$$State
        extends MvpViewState<MvpCrystalsGoodsView>
        implements MvpCrystalsGoodsView {

    @Override
    public void setItems(List<PurchasableProduct<ServerCrystalsProductItem>> packItems) {
        // Wraps the list so the queue can hand the same argument to a view that attaches after
        // this call.
        ItemsCommand itemsCommand = new ItemsCommand(packItems);
        // Recording first is what makes replay work; moving this below the early return would drop
        // every call made while detached.
        mViewCommands.beforeApply(itemsCommand);

        // A null or empty view set ends the method here, leaving the command queued but nothing
        // drawn.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : mViews) {
            view.setItems(packItems);
        }

        // Reached only after at least one view was updated, so the strategy's after-apply step
        // never fires for calls that only went into the queue.
        mViewCommands.afterApply(itemsCommand);
    }

    @Override
    public void showLoading() {
        // Loading, content and empty each use their own command class but pass the same "state"
        // tag and strategy class, so the queue's strategy receives all three under one tag.
        LoadingStateCommand status = new LoadingStateCommand();
        mViewCommands.beforeApply(status);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : mViews) {
            view.showLoading();
        }

        mViewCommands.afterApply(status);
    }

    @Override
    public void showContent() {
        ContentStateCommand status = new ContentStateCommand();
        mViewCommands.beforeApply(status);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(status);
    }

    @Override
    public void showEmpty() {
        EmptyStateCommand status = new EmptyStateCommand();
        mViewCommands.beforeApply(status);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : mViews) {
            view.showEmpty();
        }

        mViewCommands.afterApply(status);
    }

    @Override
    public void setStubTitle(CharSequence title) {
        // A null title is accepted and forwarded unchanged; nothing here checks it.
        TitleCommand titleCommand = new TitleCommand(title);
        mViewCommands.beforeApply(titleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : mViews) {
            view.setStubTitle(title);
        }

        mViewCommands.afterApply(titleCommand);
    }

    @Override
    public void setStubDescription(CharSequence description) {
        DescriptionCommand descriptionCommand = new DescriptionCommand(description);
        mViewCommands.beforeApply(descriptionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : mViews) {
            view.setStubDescription(description);
        }

        mViewCommands.afterApply(descriptionCommand);
    }

    @Override
    public void setStubActionButtonText(CharSequence title) {
        // The parameter is named title but fills the command's text field.
        ActionButtonTextCommand actionButtonTextCommand = new ActionButtonTextCommand(title);
        mViewCommands.beforeApply(actionButtonTextCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : mViews) {
            view.setStubActionButtonText(title);
        }

        mViewCommands.afterApply(actionButtonTextCommand);
    }

    @Override
    public void setStubActionButtonVisibility(boolean isVisible) {
        // The flag is a primitive, so the command keeps its own copy of the value passed in this
        // call.
        ActionButtonVisibilityCommand actionButtonVisibilityCommand = new ActionButtonVisibilityCommand(isVisible);
        mViewCommands.beforeApply(actionButtonVisibilityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : mViews) {
            view.setStubActionButtonVisibility(isVisible);
        }

        mViewCommands.afterApply(actionButtonVisibilityCommand);
    }

    /**
     * Replays setItems; AddToEndSingleStrategy removes any earlier command of this class and
     * appends the new one, so an attaching view sees only the last list.
     */
    public class ItemsCommand extends ViewCommand<MvpCrystalsGoodsView> {

        /**
         * Holds the caller's list reference, not a copy, so edits made to that list after the call
         * are what a replayed view receives.
         */
        public final List<PurchasableProduct<ServerCrystalsProductItem>> items;

        ItemsCommand(List<PurchasableProduct<ServerCrystalsProductItem>> items) {
            // Example: setItems(a) then setItems(b) leaves one ItemsCommand holding b in the
            // queue.
            super("setItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.setItems(items);
        }
    }

    public class LoadingStateCommand extends ViewCommand<MvpCrystalsGoodsView> {
        LoadingStateCommand() {
            // Example: showLoading() then showContent() queues two commands tagged "state", one of
            // each class; how they combine is left to SingleStateStrategy.
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.showLoading();
        }
    }

    public class ContentStateCommand extends ViewCommand<MvpCrystalsGoodsView> {
        ContentStateCommand() {
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.showContent();
        }
    }

    public class EmptyStateCommand extends ViewCommand<MvpCrystalsGoodsView> {
        EmptyStateCommand() {
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.showEmpty();
        }
    }

    public class TitleCommand extends ViewCommand<MvpCrystalsGoodsView> {

        public final CharSequence title;

        TitleCommand(CharSequence title) {
            super("setStubTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.setStubTitle(title);
        }
    }

    /**
     * Replays setStubDescription; as with the title, only the latest command of this class is kept
     * by AddToEndSingleStrategy.
     */
    public class DescriptionCommand extends ViewCommand<MvpCrystalsGoodsView> {

        public final CharSequence description;

        DescriptionCommand(CharSequence description) {
            super("setStubDescription", AddToEndSingleStrategy.class);
            this.description = description;
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.setStubDescription(description);
        }
    }

    public class ActionButtonTextCommand extends ViewCommand<MvpCrystalsGoodsView> {

        public final CharSequence text;

        ActionButtonTextCommand(CharSequence text) {
            super("setStubActionButtonText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.setStubActionButtonText(text);
        }
    }

    /**
     * Example: setting visibility to false and then true leaves a single command with visible
     * true, so a reattached view receives true.
     */
    public class ActionButtonVisibilityCommand extends ViewCommand<MvpCrystalsGoodsView> {

        public final boolean visible;

        ActionButtonVisibilityCommand(boolean visible) {
            super("setStubActionButtonVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.setStubActionButtonVisibility(visible);
        }
    }
}

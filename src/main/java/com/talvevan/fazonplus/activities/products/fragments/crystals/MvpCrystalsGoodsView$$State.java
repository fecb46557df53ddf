package com.talvevan.fazonplus.activities.products.fragments.crystals;

import java.util.List;

import com.talvevan.fazonplus.billing.server.model.ServerCrystalsProductItem;

import unnamed.PerMethodStateStrategy;
import unnamed.PurchasableProduct;
import unnamed.SingleStateStrategy;
import unnamed.ViewStateCommand;
import unnamed.ViewStateSupplier;

/**
 * Passes each call on to every attached view and records it as a command, whose apply() can run
 * the same call on a view again.
 */
public class MvpCrystalsGoodsView$$State
        extends ViewStateSupplier<MvpCrystalsGoodsView>
        implements MvpCrystalsGoodsView {

    @Override
    public void setItems(List<PurchasableProduct<ServerCrystalsProductItem>> packItems) {
        ItemsCommand itemsCommand = new ItemsCommand(packItems);
        // Recorded before the views check, so the call is kept even when no view is attached yet;
        // afterApply runs only when views exist.
        viewCommands.beforeApply(itemsCommand);

        if (views == null || views.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : views) {
            // Every view gets the same list reference that the command holds; nothing here copies
            // it.
            view.setItems(packItems);
        }

        viewCommands.afterApply(itemsCommand);
    }

    @Override
    public void showLoading() {
        LoadingStateCommand status = new LoadingStateCommand();
        viewCommands.beforeApply(status);

        // With no views the command is still recorded by beforeApply, but afterApply is skipped;
        // every method in this class follows this order.
        if (views == null || views.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(status);
    }

    @Override
    public void showContent() {
        ContentStateCommand status = new ContentStateCommand();
        viewCommands.beforeApply(status);

        if (views == null || views.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(status);
    }

    @Override
    public void showEmpty() {
        EmptyStateCommand status = new EmptyStateCommand();
        viewCommands.beforeApply(status);

        if (views == null || views.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : views) {
            view.showEmpty();
        }

        viewCommands.afterApply(status);
    }

    @Override
    public void setStubTitle(CharSequence title) {
        TitleCommand titleCommand = new TitleCommand(title);
        viewCommands.beforeApply(titleCommand);

        if (views == null || views.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : views) {
            view.setStubTitle(title);
        }

        viewCommands.afterApply(titleCommand);
    }

    @Override
    public void setStubDescription(CharSequence description) {
        DescriptionCommand descriptionCommand = new DescriptionCommand(description);
        viewCommands.beforeApply(descriptionCommand);

        if (views == null || views.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : views) {
            view.setStubDescription(description);
        }

        viewCommands.afterApply(descriptionCommand);
    }

    @Override
    public void setStubActionButtonText(CharSequence title) {
        ActionButtonTextCommand actionButtonTextCommand = new ActionButtonTextCommand(title);
        viewCommands.beforeApply(actionButtonTextCommand);

        if (views == null || views.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : views) {
            view.setStubActionButtonText(title);
        }

        viewCommands.afterApply(actionButtonTextCommand);
    }

    @Override
    public void setStubActionButtonVisibility(boolean isVisible) {
        ActionButtonVisibilityCommand actionButtonVisibilityCommand = new ActionButtonVisibilityCommand(isVisible);
        viewCommands.beforeApply(actionButtonVisibilityCommand);

        if (views == null || views.isEmpty()) {
            return;
        }

        for (MvpCrystalsGoodsView view : views) {
            view.setStubActionButtonVisibility(isVisible);
        }

        viewCommands.afterApply(actionButtonVisibilityCommand);
    }

    public class ItemsCommand extends ViewStateCommand<MvpCrystalsGoodsView> {

        /**
         * Holds the caller's list reference, so later changes to that list show up whenever this
         * command is applied again.
         */
        public final List<PurchasableProduct<ServerCrystalsProductItem>> items;

        ItemsCommand(List<PurchasableProduct<ServerCrystalsProductItem>> items) {
            // Each setter command uses PerMethodStateStrategy with its own method name as the tag.
            super("setItems", PerMethodStateStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.setItems(items);
        }
    }

    public class LoadingStateCommand extends ViewStateCommand<MvpCrystalsGoodsView> {
        LoadingStateCommand() {
            // Loading, content and empty all use the tag "state" with SingleStateStrategy; keep
            // the three constructors matching.
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.showLoading();
        }
    }

    public class ContentStateCommand extends ViewStateCommand<MvpCrystalsGoodsView> {
        ContentStateCommand() {
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.showContent();
        }
    }

    public class EmptyStateCommand extends ViewStateCommand<MvpCrystalsGoodsView> {
        EmptyStateCommand() {
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.showEmpty();
        }
    }

    public class TitleCommand extends ViewStateCommand<MvpCrystalsGoodsView> {

        public final CharSequence title;

        TitleCommand(CharSequence title) {
            super("setStubTitle", PerMethodStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.setStubTitle(title);
        }
    }

    public class DescriptionCommand extends ViewStateCommand<MvpCrystalsGoodsView> {

        public final CharSequence description;

        DescriptionCommand(CharSequence description) {
            super("setStubDescription", PerMethodStateStrategy.class);
            this.description = description;
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.setStubDescription(description);
        }
    }

    public class ActionButtonTextCommand extends ViewStateCommand<MvpCrystalsGoodsView> {

        public final CharSequence text;

        ActionButtonTextCommand(CharSequence text) {
            super("setStubActionButtonText", PerMethodStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.setStubActionButtonText(text);
        }
    }

    public class ActionButtonVisibilityCommand extends ViewStateCommand<MvpCrystalsGoodsView> {

        /**
         * Stores a primitive copy, so later calls cannot change what this recorded command
         * applies.
         */
        public final boolean visible;

        ActionButtonVisibilityCommand(boolean visible) {
            super("setStubActionButtonVisibility", PerMethodStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MvpCrystalsGoodsView view) {
            view.setStubActionButtonVisibility(visible);
        }
    }
}

/*
 * Relays presenter calls for the premium goods screen to any attached MvpPremiumGoodsView and
 * keeps them for views that attach later. Each method creates a command carrying its arguments,
 * passes it to mViewCommands.beforeApply, invokes the same method on every attached view, and
 * finishes with afterApply. With no view attached the method returns right after recording, so
 * afterApply is skipped. The display-state commands share the "state" tag, while items, features,
 * premium status and the stub setters each use AddToEndSingleStrategy under their own tag.
 */
package com.talvevan.fazonplus.activities.products.fragments.premium;

import java.util.List;

import com.talvevan.fazonplus.activities.products.fragments.base.sections.FeatureItem;
import com.talvevan.fazonplus.activities.products.fragments.base.sections.PackItem;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import unnamed.PremiumStatus;
import unnamed.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class MvpPremiumGoodsView$$State
        extends MvpViewState<MvpPremiumGoodsView>
        implements MvpPremiumGoodsView {

    //region ---------- BaseMvpGoodsView ----------
    @Override
    public void showLoading() {
        // A new command is built even though it holds no data, because the queue stores command
        // objects.
        LoadingStateCommand status = new LoadingStateCommand();
        // Recorded before the view check, so a showLoading call made before any view attaches is
        // still delivered when one does.
        mViewCommands.beforeApply(status);

        // The early return leaves the command queued and skips afterApply.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpPremiumGoodsView view : mViews) {
            view.showLoading();
        }

        // Runs only after every attached view has been called, giving the strategy its after-apply
        // step.
        mViewCommands.afterApply(status);
    }

    @Override
    public void showContent() {
        ContentStateCommand status = new ContentStateCommand();
        mViewCommands.beforeApply(status);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpPremiumGoodsView view : mViews) {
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

        for (MvpPremiumGoodsView view : mViews) {
            view.showEmpty();
        }

        mViewCommands.afterApply(status);
    }

    @Override
    public void setStubTitle(CharSequence title) {
        // Title, description and button text arrive as CharSequence, so styled text passes through
        // unchanged both to the view and on replay.
        TitleCommand titleCommand = new TitleCommand(title);
        mViewCommands.beforeApply(titleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpPremiumGoodsView view : mViews) {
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

        for (MvpPremiumGoodsView view : mViews) {
            view.setStubDescription(description);
        }

        mViewCommands.afterApply(descriptionCommand);
    }

    @Override
    public void setStubActionButtonText(CharSequence title) {
        // The parameter is named title but ends up in the command's text field.
        ActionButtonTextCommand actionButtonTextCommand = new ActionButtonTextCommand(title);
        mViewCommands.beforeApply(actionButtonTextCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpPremiumGoodsView view : mViews) {
            view.setStubActionButtonText(title);
        }

        mViewCommands.afterApply(actionButtonTextCommand);
    }

    @Override
    public void setStubActionButtonVisibility(boolean isVisible) {
        // The boolean is a primitive, so the command holds the value itself and replay cannot see
        // later changes.
        ActionButtonVisibilityCommand actionButtonVisibilityCommand = new ActionButtonVisibilityCommand(isVisible);
        mViewCommands.beforeApply(actionButtonVisibilityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpPremiumGoodsView view : mViews) {
            view.setStubActionButtonVisibility(isVisible);
        }

        mViewCommands.afterApply(actionButtonVisibilityCommand);
    }

    /**
     * Tagged "state" like ContentStateCommand and EmptyStateCommand, and all three are handled by
     * the same SingleStateStrategy class.
     */
    public class LoadingStateCommand extends ViewCommand<MvpPremiumGoodsView> {
        LoadingStateCommand() {
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.showLoading();
        }
    }

    /**
     * Example: showLoading() then showContent() queues a LoadingStateCommand and a
     * ContentStateCommand under tag "state"; which of them survive for replay is up to that
     * strategy.
     */
    public class ContentStateCommand extends ViewCommand<MvpPremiumGoodsView> {
        ContentStateCommand() {
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.showContent();
        }
    }

    public class EmptyStateCommand extends ViewCommand<MvpPremiumGoodsView> {
        EmptyStateCommand() {
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.showEmpty();
        }
    }

    /**
     * Replays setStubTitle; AddToEndSingleStrategy drops any earlier TitleCommand and appends this
     * one, so only the last title reaches a reattached view.
     */
    public class TitleCommand extends ViewCommand<MvpPremiumGoodsView> {

        /**
         * Kept by reference; no copy of the text is made here.
         */
        public final CharSequence title;

        TitleCommand(CharSequence title) {
            super("setStubTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.setStubTitle(title);
        }
    }

    public class DescriptionCommand extends ViewCommand<MvpPremiumGoodsView> {

        public final CharSequence description;

        DescriptionCommand(CharSequence description) {
            super("setStubDescription", AddToEndSingleStrategy.class);
            this.description = description;
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.setStubDescription(description);
        }
    }

    public class ActionButtonTextCommand extends ViewCommand<MvpPremiumGoodsView> {

        public final CharSequence text;

        ActionButtonTextCommand(CharSequence text) {
            super("setStubActionButtonText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.setStubActionButtonText(text);
        }
    }

    /**
     * Example: calls with true and then false leave one command holding false in the queue.
     */
    public class ActionButtonVisibilityCommand extends ViewCommand<MvpPremiumGoodsView> {

        public final boolean visible;

        ActionButtonVisibilityCommand(boolean visible) {
            super("setStubActionButtonVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.setStubActionButtonVisibility(visible);
        }
    }
    //endregion ---------- BaseMvpGoodsView ----------

    //region ---------- MvpPremiumGoodsView ----------
    @Override
    public void setItems(List<PackItem> packItems) {
        // Example: setItems(a) then setItems(b) with no view attached leaves only the ItemsCommand
        // for b, and that is what an attaching view receives.
        ItemsCommand itemsCommand = new ItemsCommand(packItems);
        mViewCommands.beforeApply(itemsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpPremiumGoodsView view : mViews) {
            view.setItems(packItems);
        }

        mViewCommands.afterApply(itemsCommand);
    }

    /**
     * Replays setItems with PackItem rows, whereas the crystals screen passes purchasable
     * products.
     */
    public class ItemsCommand extends ViewCommand<MvpPremiumGoodsView> {

        /**
         * This is the caller's list itself, not a copy, so changing it after the call changes what
         * replay delivers.
         */
        public final List<PackItem> items;

        ItemsCommand(List<PackItem> packItems) {
            super("setItems", AddToEndSingleStrategy.class);
            this.items = packItems;
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.setItems(items);
        }
    }

    @Override
    public void setPremiumStatus(PremiumStatus premiumStatus) {
        // PremiumStatus is forwarded as given; this class neither inspects nor validates it.
        PremiumStatusCommand premiumStatusCommand = new PremiumStatusCommand(premiumStatus);
        mViewCommands.beforeApply(premiumStatusCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpPremiumGoodsView view : mViews) {
            view.setPremiumStatus(premiumStatus);
        }

        mViewCommands.afterApply(premiumStatusCommand);
    }

    /**
     * Because AddToEndSingleStrategy replaces only commands of the same class, a status update
     * never removes queued items or features.
     */
    public class PremiumStatusCommand extends ViewCommand<MvpPremiumGoodsView> {

        public final PremiumStatus premiumStatus;

        PremiumStatusCommand(PremiumStatus premiumStatus) {
            super("setPremiumStatus", AddToEndSingleStrategy.class);
            this.premiumStatus = premiumStatus;
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.setPremiumStatus(premiumStatus);
        }
    }

    @Override
    public void setFeatures(List<FeatureItem> availableFeatures, List<FeatureItem> toggleFeatures) {
        // Both lists go into one command, so they are replayed as a pair and never one without the
        // other.
        FeaturesCommand featuresCommand = new FeaturesCommand(availableFeatures, toggleFeatures);
        mViewCommands.beforeApply(featuresCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpPremiumGoodsView view : mViews) {
            view.setFeatures(availableFeatures, toggleFeatures);
        }

        mViewCommands.afterApply(featuresCommand);
    }

    public class FeaturesCommand extends ViewCommand<MvpPremiumGoodsView> {

        /**
         * Receives availableFeatures, the first argument of setFeatures.
         */
        public final List<FeatureItem> features;
        /**
         * Receives toggleFeatures; swapping the constructor arguments would swap the two lists on
         * replay.
         */
        public final List<FeatureItem> extraFeatures;

        FeaturesCommand(List<FeatureItem> features, List<FeatureItem> extraFeatures) {
            super("setFeatures", AddToEndSingleStrategy.class);
            this.features = features;
            this.extraFeatures = extraFeatures;
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            // The argument order matches the live call in setFeatures, so a replayed view gets the
            // same split as a view that was attached at the time.
            view.setFeatures(features, extraFeatures);
        }
    }
    //endregion ---------- MvpPremiumGoodsView ----------
}

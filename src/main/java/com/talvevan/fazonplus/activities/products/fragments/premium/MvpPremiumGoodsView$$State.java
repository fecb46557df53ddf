package com.talvevan.fazonplus.activities.products.fragments.premium;

import java.util.List;

import com.talvevan.fazonplus.activities.products.fragments.base.sections.FeatureItem;
import com.talvevan.fazonplus.activities.products.fragments.base.sections.PackItem;

import unnamed.PerMethodStateStrategy;
import unnamed.PremiumStatus;
import unnamed.SingleStateStrategy;
import unnamed.ViewStateCommand;
import unnamed.ViewStateSupplier;

/**
 * Passes each call on to every attached view and records it as a command, whose apply() can run
 * the same call on a view again.
 */
public class MvpPremiumGoodsView$$State
        extends ViewStateSupplier<MvpPremiumGoodsView>
        implements MvpPremiumGoodsView {

    //region ---------- BaseMvpGoodsView ----------
    @Override
    public void showLoading() {
        LoadingStateCommand status = new LoadingStateCommand();
        // Recorded before the views check, so the call is kept even when no view is attached yet;
        // afterApply runs only when views exist.
        viewCommands.beforeApply(status);

        // With no views the command stays recorded but afterApply is skipped; every method in this
        // class follows this order.
        if (views == null || views.isEmpty()) {
            return;
        }

        for (MvpPremiumGoodsView view : views) {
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

        for (MvpPremiumGoodsView view : views) {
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

        for (MvpPremiumGoodsView view : views) {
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

        for (MvpPremiumGoodsView view : views) {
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

        for (MvpPremiumGoodsView view : views) {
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

        for (MvpPremiumGoodsView view : views) {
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

        for (MvpPremiumGoodsView view : views) {
            view.setStubActionButtonVisibility(isVisible);
        }

        viewCommands.afterApply(actionButtonVisibilityCommand);
    }

    public class LoadingStateCommand extends ViewStateCommand<MvpPremiumGoodsView> {
        LoadingStateCommand() {
            // Loading, content and empty all use the tag "state" with SingleStateStrategy; keep
            // the three constructors matching.
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.showLoading();
        }
    }

    public class ContentStateCommand extends ViewStateCommand<MvpPremiumGoodsView> {
        ContentStateCommand() {
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.showContent();
        }
    }

    public class EmptyStateCommand extends ViewStateCommand<MvpPremiumGoodsView> {
        EmptyStateCommand() {
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.showEmpty();
        }
    }

    public class TitleCommand extends ViewStateCommand<MvpPremiumGoodsView> {

        public final CharSequence title;

        TitleCommand(CharSequence title) {
            // Setter commands use PerMethodStateStrategy with the method name as the tag; a new
            // setter should follow the same pattern.
            super("setStubTitle", PerMethodStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.setStubTitle(title);
        }
    }

    public class DescriptionCommand extends ViewStateCommand<MvpPremiumGoodsView> {

        public final CharSequence description;

        DescriptionCommand(CharSequence description) {
            super("setStubDescription", PerMethodStateStrategy.class);
            this.description = description;
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.setStubDescription(description);
        }
    }

    public class ActionButtonTextCommand extends ViewStateCommand<MvpPremiumGoodsView> {

        public final CharSequence text;

        ActionButtonTextCommand(CharSequence text) {
            super("setStubActionButtonText", PerMethodStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.setStubActionButtonText(text);
        }
    }

    public class ActionButtonVisibilityCommand extends ViewStateCommand<MvpPremiumGoodsView> {

        public final boolean visible;

        ActionButtonVisibilityCommand(boolean visible) {
            super("setStubActionButtonVisibility", PerMethodStateStrategy.class);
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
        ItemsCommand itemsCommand = new ItemsCommand(packItems);
        viewCommands.beforeApply(itemsCommand);

        if (views == null || views.isEmpty()) {
            return;
        }

        for (MvpPremiumGoodsView view : views) {
            view.setItems(packItems);
        }

        viewCommands.afterApply(itemsCommand);
    }

    public class ItemsCommand extends ViewStateCommand<MvpPremiumGoodsView> {

        /**
         * Holds the caller's list reference, so later changes to that list show up whenever this
         * command is applied again.
         */
        public final List<PackItem> items;

        ItemsCommand(List<PackItem> packItems) {
            super("setItems", PerMethodStateStrategy.class);
            this.items = packItems;
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.setItems(items);
        }
    }

    @Override
    public void setPremiumStatus(PremiumStatus premiumStatus) {
        // The command holds the PremiumStatus reference it was given; nothing here copies it.
        PremiumStatusCommand premiumStatusCommand = new PremiumStatusCommand(premiumStatus);
        viewCommands.beforeApply(premiumStatusCommand);

        if (views == null || views.isEmpty()) {
            return;
        }

        for (MvpPremiumGoodsView view : views) {
            view.setPremiumStatus(premiumStatus);
        }

        viewCommands.afterApply(premiumStatusCommand);
    }

    public class PremiumStatusCommand extends ViewStateCommand<MvpPremiumGoodsView> {

        public final PremiumStatus premiumStatus;

        PremiumStatusCommand(PremiumStatus premiumStatus) {
            super("setPremiumStatus", PerMethodStateStrategy.class);
            this.premiumStatus = premiumStatus;
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.setPremiumStatus(premiumStatus);
        }
    }

    @Override
    public void setFeatures(List<FeatureItem> availableFeatures, List<FeatureItem> toggleFeatures) {
        // One command carries both lists, so applying it again always restores the two as a pair,
        // never one without the other.
        FeaturesCommand featuresCommand = new FeaturesCommand(availableFeatures, toggleFeatures);
        viewCommands.beforeApply(featuresCommand);

        if (views == null || views.isEmpty()) {
            return;
        }

        for (MvpPremiumGoodsView view : views) {
            view.setFeatures(availableFeatures, toggleFeatures);
        }

        viewCommands.afterApply(featuresCommand);
    }

    public class FeaturesCommand extends ViewStateCommand<MvpPremiumGoodsView> {

        public final List<FeatureItem> features;
        public final List<FeatureItem> extraFeatures;

        FeaturesCommand(List<FeatureItem> features, List<FeatureItem> extraFeatures) {
            super("setFeatures", PerMethodStateStrategy.class);
            // availableFeatures is stored as features and toggleFeatures as extraFeatures; apply()
            // passes them back in that same order.
            this.features = features;
            this.extraFeatures = extraFeatures;
        }

        @Override
        public void apply(MvpPremiumGoodsView view) {
            view.setFeatures(features, extraFeatures);
        }
    }
    //endregion ---------- MvpPremiumGoodsView ----------
}

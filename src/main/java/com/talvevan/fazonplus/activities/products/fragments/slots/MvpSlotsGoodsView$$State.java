/*
 * Every view method here follows the same order. It builds a command holding the call's arguments
 * and passes it to mViewCommands.beforeApply so its strategy can queue it. It stops there when no
 * view is attached; otherwise it calls the same method on each attached view, then afterApply.
 * Moxy replays the queued commands through their apply methods when a view attaches later, so a
 * view created after the presenter's calls still receives their data. Most commands use
 * AddToEndStrategy; the three screen-state commands share the tag "state" and SingleStateStrategy.
 */
package com.talvevan.fazonplus.activities.products.fragments.slots;

import com.talvevan.fazonplus.activities.products.fragments.base.sections.FeatureItem;
import com.talvevan.fazonplus.activities.products.fragments.base.sections.PackItem;

import java.util.List;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import unnamed.SingleStateStrategy;
import unnamed.SlotsStatus;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Records each view call as a command and forwards it to the attached views, if any.
 */
public class MvpSlotsGoodsView$$State extends MvpViewState<MvpSlotsGoodsView> implements MvpSlotsGoodsView {

    /**
     * Tagged with its method name and queued by AddToEndStrategy, which appends every such
     * command. So setItems(a) followed by setItems(b) leaves both queued, and a newly attached
     * view receives a and then b, with b applied last.
     */
    public class ItemsCommand extends ViewCommand<MvpSlotsGoodsView> {
        public final List<PackItem> items;

        ItemsCommand(List<PackItem> items) {
            super("setItems", AddToEndStrategy.class);
            // Keeps the caller's list reference rather than a copy, so any later change to that
            // list is what a replay shows.
            this.items = items;
        }

        @Override
        public void apply(MvpSlotsGoodsView mvpView) {
            mvpView.setItems(items);
        }
    }

    @Override
    public void setItems(List<PackItem> items) {
        ItemsCommand command = new ItemsCommand(items);
        // beforeApply runs even when no view is attached, so the strategy has already queued the
        // command before the early return below.
        mViewCommands.beforeApply(command);

        // With no attached view the loop is skipped and afterApply is never called. The queued
        // command then reaches a view only when one attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpSlotsGoodsView view : mViews) {
            view.setItems(items);
        }

        // afterApply runs only after every attached view has been updated; AddToEndStrategy leaves
        // the queue unchanged here.
        mViewCommands.afterApply(command);
    }

    /**
     * Stores both feature lists in one command, so a replay always restores them as the pair
     * passed in a single call.
     */
    public class FeaturesCommand extends ViewCommand<MvpSlotsGoodsView> {
        public final List<FeatureItem> features;
        public final List<FeatureItem> secondFeatures;

        FeaturesCommand(List<FeatureItem> features, List<FeatureItem> secondFeatures) {
            super("setFeatures", AddToEndStrategy.class);
            this.features = features;
            this.secondFeatures = secondFeatures;
        }

        @Override
        public void apply(MvpSlotsGoodsView mvpView) {
            mvpView.setFeatures(features, secondFeatures);
        }
    }

    @Override
    public void setFeatures(List<FeatureItem> features, List<FeatureItem> secondFeatures) {
        FeaturesCommand command = new FeaturesCommand(features, secondFeatures);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpSlotsGoodsView view : mViews) {
            view.setFeatures(features, secondFeatures);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Each status passed is appended in call order, so on replay the most recent status is applied
     * last.
     */
    public class SlotsStatusCommand extends ViewCommand<MvpSlotsGoodsView> {
        public final SlotsStatus slotsStatus;

        SlotsStatusCommand(SlotsStatus slotsStatus) {
            super("setSlotsStatus", AddToEndStrategy.class);
            this.slotsStatus = slotsStatus;
        }

        @Override
        public void apply(MvpSlotsGoodsView mvpView) {
            mvpView.setSlotsStatus(slotsStatus);
        }
    }

    @Override
    public void setSlotsStatus(SlotsStatus slotsStatus) {
        SlotsStatusCommand command = new SlotsStatusCommand(slotsStatus);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpSlotsGoodsView view : mViews) {
            view.setSlotsStatus(slotsStatus);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The progress, content and empty commands all carry the tag "state" and SingleStateStrategy,
     * unlike the other commands, whose tag is their method name. How these three displace one
     * another in the queue is decided by that strategy class.
     */
    public class ProgressStateCommand extends ViewCommand<MvpSlotsGoodsView> {

        ProgressStateCommand() {
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpSlotsGoodsView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Takes no arguments, so the command stores nothing and a replay just calls showLoading again.
     */
    @Override
    public void showLoading() {
        ProgressStateCommand command = new ProgressStateCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpSlotsGoodsView view : mViews) {
            view.showLoading();
        }

        mViewCommands.afterApply(command);
    }

    public class ContentStateCommand extends ViewCommand<MvpSlotsGoodsView> {

        ContentStateCommand() {
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpSlotsGoodsView mvpView) {
            mvpView.showContent();
        }
    }

    @Override
    public void showContent() {
        ContentStateCommand command = new ContentStateCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpSlotsGoodsView view : mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(command);
    }

    public class EmptyStateCommand extends ViewCommand<MvpSlotsGoodsView> {

        EmptyStateCommand() {
            super("state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpSlotsGoodsView mvpView) {
            mvpView.showEmpty();
        }
    }

    /**
     * Third member of the "state" group, recorded and forwarded exactly like showLoading and
     * showContent.
     */
    @Override
    public void showEmpty() {
        EmptyStateCommand command = new EmptyStateCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpSlotsGoodsView view : mViews) {
            view.showEmpty();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The stub title, description, action button text and visibility commands each use
     * AddToEndStrategy, so every value sent is kept and replayed in call order.
     */
    public class TitleCommand extends ViewCommand<MvpSlotsGoodsView> {
        public final CharSequence title;

        TitleCommand(CharSequence title) {
            super("setStubTitle", AddToEndStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(MvpSlotsGoodsView mvpView) {
            mvpView.setStubTitle(title);
        }
    }

    @Override
    public void setStubTitle(CharSequence title) {
        TitleCommand command = new TitleCommand(title);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpSlotsGoodsView view : mViews) {
            view.setStubTitle(title);
        }

        mViewCommands.afterApply(command);
    }

    public class DescriptionCommand extends ViewCommand<MvpSlotsGoodsView> {
        public final CharSequence description;

        DescriptionCommand(CharSequence description) {
            super("setStubDescription", AddToEndStrategy.class);
            this.description = description;
        }

        @Override
        public void apply(MvpSlotsGoodsView mvpView) {
            mvpView.setStubDescription(description);
        }
    }

    @Override
    public void setStubDescription(CharSequence description) {
        DescriptionCommand command = new DescriptionCommand(description);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpSlotsGoodsView view : mViews) {
            view.setStubDescription(description);
        }

        mViewCommands.afterApply(command);
    }

    public class ActionButtonTextCommand extends ViewCommand<MvpSlotsGoodsView> {
        public final CharSequence text;

        ActionButtonTextCommand(CharSequence text) {
            super("setStubActionButtonText", AddToEndStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(MvpSlotsGoodsView mvpView) {
            mvpView.setStubActionButtonText(text);
        }
    }

    @Override
    public void setStubActionButtonText(CharSequence text) {
        ActionButtonTextCommand command = new ActionButtonTextCommand(text);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpSlotsGoodsView view : mViews) {
            view.setStubActionButtonText(text);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Holds a primitive boolean, so the replayed value is exactly the one passed, while the
     * CharSequence commands hold references.
     */
    public class ActionButtonVisibilityCommand extends ViewCommand<MvpSlotsGoodsView> {
        public final boolean visible;

        ActionButtonVisibilityCommand(boolean visible) {
            super("setStubActionButtonVisibility", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MvpSlotsGoodsView mvpView) {
            mvpView.setStubActionButtonVisibility(visible);
        }
    }

    /**
     * Example: setStubActionButtonVisibility(false) with no view attached only queues the command.
     * When a view attaches, apply calls setStubActionButtonVisibility(false) on it.
     */
    @Override
    public void setStubActionButtonVisibility(boolean visible) {
        ActionButtonVisibilityCommand command = new ActionButtonVisibilityCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpSlotsGoodsView view : mViews) {
            view.setStubActionButtonVisibility(visible);
        }

        mViewCommands.afterApply(command);
    }
}

/*
 * Records and forwards every call to the web view authentication view. Each method builds a
 * command holding its arguments, hands it to mViewCommands, calls every attached view, and then
 * lets the strategy finish with afterApply. Commands queued while no view is attached are replayed
 * when one attaches, so the links, user agent, visibility flags and progress values reach it
 * later. Three strategies are used: AddToEndSingleStrategy for value setters, the
 * ViewCommandStrategy nested in AbsMvpWebViewAuthenticationView for loading and resetting, and
 * SingleStateStrategy under the shared tags screen_state and screen_message.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.webViewAuthentication;

import com.talvevan.fazonplus.fragments.webViewAuthentication.AbsMvpWebViewAuthenticationView;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import unnamed.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * mViews holds the attached views and mViewCommands the queue; both come from MvpViewState, which
 * reapplies the queue when a view attaches.
 */
public class MvpWebViewAuthenticationView$$State extends MvpViewState<MvpWebViewAuthenticationView> implements MvpWebViewAuthenticationView {

    @Override
    public void setLinkStart(String link) {
        SetWebViewStartUrlCommand command = new SetWebViewStartUrlCommand(link);
        // Queued before the view check, so the link is kept when no view is attached;
        // AddToEndSingleStrategy drops any earlier SetWebViewStartUrlCommand, so only the latest
        // start link reaches the next view.
        mViewCommands.beforeApply(command);

        // With no views the method returns without afterApply, and the queued command waits for a
        // view to attach.
        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.setLinkStart(link);

        mViewCommands.afterApply(command);
    }

    @Override
    public void setLinkFinish(String link) {
        SetWebViewFinishCommand command = new SetWebViewFinishCommand(link);
        // The finish link follows the same pattern, and repeated calls leave only the newest link
        // in the queue.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.setLinkFinish(link);

        mViewCommands.afterApply(command);
    }

    @Override
    public void setUserAgent(String userAgent) {
        // The user agent is queued by the same rule, so a view that attaches later is given the
        // last agent set.
        SetWebViewUserAgentCommand command = new SetWebViewUserAgentCommand(userAgent);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.setUserAgent(userAgent);

        mViewCommands.afterApply(command);
    }

    @Override
    public void showLoadStart() {
        // This call takes no argument, and its replay is governed by
        // AbsMvpWebViewAuthenticationView.ViewCommandStrategy rather than by
        // AddToEndSingleStrategy.
        LoadStartUrlCommand command = new LoadStartUrlCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.showLoadStart();

        mViewCommands.afterApply(command);
    }

    @Override
    public void resetWebView() {
        // This call uses the same strategy type as showLoadStart but its own tag, resetWebView.
        ResetWebViewCommand command = new ResetWebViewCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.resetWebView();

        mViewCommands.afterApply(command);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // setProgressVisible is carried by DoneButtonVisibilityCommand under the tag
        // setDoneButtonVisibility; look for that class in the queue when tracing this call.
        DoneButtonVisibilityCommand command = new DoneButtonVisibilityCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.setProgressVisible(visible);

        mViewCommands.afterApply(command);
    }

    @Override
    public void setWebViewVisible(boolean visible) {
        // setWebViewVisible is carried by ResetButtonVisibilityCommand, so calling it with true
        // and then false while no view is attached leaves only false queued.
        ResetButtonVisibilityCommand command = new ResetButtonVisibilityCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.setWebViewVisible(visible);

        mViewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // hideProgress and showLoadFinish both use SingleStateStrategy with the tag screen_state.
        HideScreenStateCommand command = new HideScreenStateCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.hideProgress();

        mViewCommands.afterApply(command);
    }

    @Override
    public void showLoadFinish() {
        // showLoadFinish is replayed by ShowScreenStateCommand, the other command under
        // screen_state.
        ShowScreenStateCommand command = new ShowScreenStateCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.showLoadFinish();

        mViewCommands.afterApply(command);
    }

    @Override
    public void showNetworkError() {
        // showNetworkError is carried by ClearScreenMessageCommand; it, showGenericError and
        // showWebView share the tag screen_message.
        ClearScreenMessageCommand command = new ClearScreenMessageCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.showNetworkError();

        mViewCommands.afterApply(command);
    }

    @Override
    public void showGenericError() {
        // showGenericError is carried by HideScreenMessageCommand, whose apply calls
        // showGenericError.
        HideScreenMessageCommand command = new HideScreenMessageCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.showGenericError();

        mViewCommands.afterApply(command);
    }

    @Override
    public void showWebView() {
        // showWebView is carried by ShowScreenMessageCommand, the third command in the
        // screen_message group.
        ShowScreenMessageCommand command = new ShowScreenMessageCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.showWebView();

        mViewCommands.afterApply(command);
    }

    @Override
    public void setProgressValue(int progress) {
        // The int is passed on as given with no range check here, and only the last value stays
        // queued: 30 and then 80 keeps 80.
        SetPageProgressCommand command = new SetPageProgressCommand(progress);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.setProgressValue(progress);

        mViewCommands.afterApply(command);
    }

    @Override
    public void loadUrl(String url) {
        // With no view attached, loadUrl(a) followed by loadUrl(b) leaves only
        // SetPageUrlCommand(b), so the attaching view loads b alone.
        SetPageUrlCommand command = new SetPageUrlCommand(url);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.loadUrl(url);

        mViewCommands.afterApply(command);
    }

    @Override
    public void evaluateScript(String script) {
        // The script reaches the view unchanged. The newest SetJsFunctionCommand stays queued
        // after it is applied, so a view that reattaches evaluates it again, and of two scripts
        // sent with no view attached only the second runs.
        SetJsFunctionCommand command = new SetJsFunctionCommand(script);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.evaluateScript(script);

        mViewCommands.afterApply(command);
    }

    @Override
    public void setAcceptedProgressValue(int progress) {
        // Accepted progress has its own command class, so its value stays queued beside the page
        // progress value instead of replacing it.
        SetAcceptedPageProgressCommand command = new SetAcceptedPageProgressCommand(progress);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.setAcceptedProgressValue(progress);

        mViewCommands.afterApply(command);
    }

    @Override
    public void setRetryVisible(boolean visible) {
        // setRetryVisible is carried by UpdateButtonVisibilityCommand under the tag
        // setUpdateButtonVisibility.
        UpdateButtonVisibilityCommand command = new UpdateButtonVisibilityCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpWebViewAuthenticationView view: mViews)
            view.setRetryVisible(visible);

        mViewCommands.afterApply(command);
    }

    /*******************************************
     * Commands
     *******************************************/

    public class SetWebViewStartUrlCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        /**
         * Stored at construction and read again in apply, so a replay passes the same start link
         * the presenter sent.
         */
        public final String startUrl;

        SetWebViewStartUrlCommand(String startUrl) {
            // The first argument is the command's tag; AddToEndSingleStrategy matches earlier
            // commands by their class.
            super("setWebViewStartUrl", AddToEndSingleStrategy.class);
            this.startUrl = startUrl;
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.setLinkStart(startUrl);
        }
    }

    /**
     * Replays setLinkFinish with the stored link.
     */
    public class SetWebViewFinishCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        public final String url;

        SetWebViewFinishCommand(String url) {
            super("setWebViewFinish", AddToEndSingleStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.setLinkFinish(url);
        }
    }

    /**
     * Replays setUserAgent with the stored agent string.
     */
    public class SetWebViewUserAgentCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        public final String userAgent;

        SetWebViewUserAgentCommand(String userAgent) {
            super("setWebViewUserAgent", AddToEndSingleStrategy.class);
            this.userAgent = userAgent;
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.setUserAgent(userAgent);
        }
    }

    /**
     * Replays showLoadStart; it holds no data, so each replay is the same call.
     */
    public class LoadStartUrlCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        LoadStartUrlCommand() {
            super("loadStartUrl", AbsMvpWebViewAuthenticationView.ViewCommandStrategy.class);
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.showLoadStart();
        }
    }

    /**
     * Replays resetWebView, holding no data.
     */
    public class ResetWebViewCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        ResetWebViewCommand() {
            super("resetWebView", AbsMvpWebViewAuthenticationView.ViewCommandStrategy.class);
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.resetWebView();
        }
    }

    /**
     * Replays setProgressVisible with the stored flag.
     */
    public class DoneButtonVisibilityCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        public final boolean visible;

        DoneButtonVisibilityCommand(boolean visible) {
            super("setDoneButtonVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.setProgressVisible(visible);
        }
    }

    /**
     * Replays setWebViewVisible with the stored flag.
     */
    public class ResetButtonVisibilityCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        public final boolean visible;

        ResetButtonVisibilityCommand(boolean visible) {
            super("setResetButtonVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.setWebViewVisible(visible);
        }
    }

    /**
     * Replays hideProgress under the tag screen_state.
     */
    public class HideScreenStateCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        HideScreenStateCommand() {
            super("screen_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.hideProgress();
        }
    }

    /**
     * Replays showLoadFinish under the tag screen_state.
     */
    public class ShowScreenStateCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        ShowScreenStateCommand() {
            super("screen_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.showLoadFinish();
        }
    }

    /**
     * Replays showNetworkError under the tag screen_message.
     */
    public class ClearScreenMessageCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        ClearScreenMessageCommand() {
            super("screen_message", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.showNetworkError();
        }
    }

    /**
     * Replays showGenericError under the tag screen_message.
     */
    public class HideScreenMessageCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        HideScreenMessageCommand() {
            super("screen_message", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.showGenericError();
        }
    }

    /**
     * Replays showWebView under the tag screen_message.
     */
    public class ShowScreenMessageCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        ShowScreenMessageCommand() {
            super("screen_message", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.showWebView();
        }
    }

    /**
     * Replays setProgressValue with the stored int.
     */
    public class SetPageProgressCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        public final int progress;

        SetPageProgressCommand(int progress) {
            super("setPageProgress", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.setProgressValue(progress);
        }
    }

    /**
     * Replays loadUrl with the stored URL.
     */
    public class SetPageUrlCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        public final String url;

        SetPageUrlCommand(String url) {
            super("setPageURL", AddToEndSingleStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.loadUrl(url);
        }
    }

    /**
     * Replays evaluateScript with the stored script text.
     */
    public class SetJsFunctionCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        public final String jsFunction;

        SetJsFunctionCommand(String jsFunction) {
            super("setJsFunctionForCheckAuthentication", AddToEndSingleStrategy.class);
            this.jsFunction = jsFunction;
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.evaluateScript(jsFunction);
        }
    }

    /**
     * Replays setAcceptedProgressValue with the stored int.
     */
    public class SetAcceptedPageProgressCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        public final int progress;

        SetAcceptedPageProgressCommand(int progress) {
            super("setAcceptedPageProgress", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.setAcceptedProgressValue(progress);
        }
    }

    /**
     * Replays setRetryVisible with the stored flag.
     */
    public class UpdateButtonVisibilityCommand extends ViewCommand<MvpWebViewAuthenticationView> {

        public final boolean visible;

        UpdateButtonVisibilityCommand(boolean visible) {
            super("setUpdateButtonVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MvpWebViewAuthenticationView view) {
            view.setRetryVisible(visible);
        }
    }
}

/*
 * Receives every call a presenter makes on MvpWebViewAttachAccountView, wraps it in a nested
 * ViewCommand that holds its arguments, hands that command to mViewCommands and then calls the
 * same method on each view in mViews. The stored commands let a view that attaches later catch up,
 * because each nested command's apply calls back the one interface method it was built from. A
 * command's tag and strategy decide what stays stored. Under AddToEndSingleStrategy a new command
 * removes the stored command with an equal tag and is appended at the end, so at most one such
 * command per tag is kept.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.webView;

import com.talvevan.fazonplus.fragments.webViewAuthentication.AbsMvpWebViewAuthenticationView;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

// Records view commands and forwards them to the currently attached views.
public class MvpWebViewAttachAccountView$$State extends MvpViewState<MvpWebViewAttachAccountView> implements MvpWebViewAttachAccountView {
    /**
     * Every method below keeps one order. It builds a command holding the arguments and passes it
     * to mViewCommands.beforeApply, then forwards the call to each attached view, then passes the same command to mViewCommands.afterApply.
     */
    @Override
    public void setLinkStart(String str) {
        // The command is built and handed to mViewCommands.beforeApply even when no view is attached. In that case the
        // method returns without calling mViewCommands.afterApply.
        SetWebViewStartUrl setWebViewStartUrl = new SetWebViewStartUrl(str);
        // beforeApply lets the command's strategy edit the stored list, so with tag
        // setWebViewStartUrl under AddToEndSingleStrategy an earlier start URL is dropped and this
        // one appended; calling setLinkStart("a") then setLinkStart("b") leaves only the "b"
        // command stored.
        this.mViewCommands.beforeApply(setWebViewStartUrl);
        // A null or empty view collection skips both the forwarding loop and mViewCommands.afterApply.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            // Live views get the direct interface call rather than the command's apply, but both
            // end in setLinkStart with the same string, so a live view and a later replayed view
            // see the same value.
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.setLinkStart(str);
            }
            // Reached only after every view has returned. If one view throws, later views are not
            // called and mViewCommands.afterApply is skipped for this command.
            this.mViewCommands.afterApply(setWebViewStartUrl);
        }
    }

    /**
     * Same pattern as setLinkStart but with its own tag setWebViewFinish, so a stored finish URL
     * and a stored start URL never displace each other.
     */
    @Override
    public void setLinkFinish(String str) {
        SetWebViewFinish setWebViewFinish = new SetWebViewFinish(str);
        this.mViewCommands.beforeApply(setWebViewFinish);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.setLinkFinish(str);
            }
            this.mViewCommands.afterApply(setWebViewFinish);
        }
    }

    /**
     * Tag setWebViewUserAgent keeps only the newest user agent string; the string is stored and
     * forwarded as given, with no check for null or empty.
     */
    @Override
    public void setUserAgent(String str) {
        SetWebViewUserAgent setWebViewUserAgent = new SetWebViewUserAgent(str);
        this.mViewCommands.beforeApply(setWebViewUserAgent);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.setUserAgent(str);
            }
            this.mViewCommands.afterApply(setWebViewUserAgent);
        }
    }

    /**
     * LoadStartUrl and ResetWebView are stored through
     * AbsMvpWebViewAuthenticationView.ViewCommandStrategy rather than AddToEndSingleStrategy, so
     * how they are kept for replay is decided by that strategy.
     */
    @Override
    public void showLoadStart() {
        // Takes no arguments, so the command has no fields, but the same order of mViewCommands.beforeApply, forwarding
        // and mViewCommands.afterApply applies.
        LoadStartUrl loadStartUrl = new LoadStartUrl();
        this.mViewCommands.beforeApply(loadStartUrl);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.showLoadStart();
            }
            this.mViewCommands.afterApply(loadStartUrl);
        }
    }

    /**
     * ResetWebView carries no data, so every reset command is interchangeable and only the
     * strategy decides how many stay stored.
     */
    @Override
    public void resetWebView() {
        ResetWebView resetWebView = new ResetWebView();
        this.mViewCommands.beforeApply(resetWebView);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.resetWebView();
            }
            this.mViewCommands.afterApply(resetWebView);
        }
    }

    /**
     * The flag is recorded as SetDoneButtonVisibility under tag setDoneButtonVisibility, and that
     * command's apply hands it back to setProgressVisible, so a replay restores the last flag
     * passed here.
     */
    @Override
    public void setProgressVisible(boolean z) {
        SetDoneButtonVisibility setDoneButtonVisibility = new SetDoneButtonVisibility(z);
        this.mViewCommands.beforeApply(setDoneButtonVisibility);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.setProgressVisible(z);
            }
            this.mViewCommands.afterApply(setDoneButtonVisibility);
        }
    }

    /**
     * Recorded as SetResetButtonVisibility under tag setResetButtonVisibility; its apply calls
     * setWebViewVisible, so only the latest visibility flag is replayed.
     */
    @Override
    public void setWebViewVisible(boolean z) {
        SetResetButtonVisibility setResetButtonVisibility = new SetResetButtonVisibility(z);
        this.mViewCommands.beforeApply(setResetButtonVisibility);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.setWebViewVisible(z);
            }
            this.mViewCommands.afterApply(setResetButtonVisibility);
        }
    }

    @Override
    public void hideProgress() {
        // HideProgress and ShowLoadFinish share the tag screen_state with AddToEndSingleStrategy.class. Each setter
        // command instead has a tag of its own.
        HideProgress hideProgress = new HideProgress();
        // Example: showLoadFinish() followed by hideProgress() leaves only HideProgress under
        // screen_state, so a view attached afterwards receives hideProgress() and never
        // showLoadFinish().
        this.mViewCommands.beforeApply(hideProgress);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.hideProgress();
            }
            this.mViewCommands.afterApply(hideProgress);
        }
    }

    @Override
    public void showLoadFinish() {
        ShowLoadFinish showLoadFinish = new ShowLoadFinish();
        this.mViewCommands.beforeApply(showLoadFinish);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.showLoadFinish();
            }
            this.mViewCommands.afterApply(showLoadFinish);
        }
    }

    @Override
    public void showNetworkError() {
        // ShowNetworkError, ShowGenericError and ShowWebView all use the tag screen_message with
        // AddToEndSingleStrategy.class.
        ShowNetworkError showNetworkError = new ShowNetworkError();
        // Example: showNetworkError() followed by showWebView() replaces ShowNetworkError with
        // ShowWebView under screen_message, so a view attached afterwards is not shown the network
        // error.
        this.mViewCommands.beforeApply(showNetworkError);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.showNetworkError();
            }
            this.mViewCommands.afterApply(showNetworkError);
        }
    }

    @Override
    public void showGenericError() {
        ShowGenericError showGenericError = new ShowGenericError();
        this.mViewCommands.beforeApply(showGenericError);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.showGenericError();
            }
            this.mViewCommands.afterApply(showGenericError);
        }
    }

    @Override
    public void showWebView() {
        ShowWebView showWebView = new ShowWebView();
        this.mViewCommands.beforeApply(showWebView);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.showWebView();
            }
            this.mViewCommands.afterApply(showWebView);
        }
    }

    @Override
    public void setProgressValue(int i) {
        // The int is stored and forwarded unchecked, so any range limit is left to the view;
        // progress 30 followed by 80 leaves only the 80 command stored under setPageProgress.
        SetPageProgress setPageProgress = new SetPageProgress(i);
        this.mViewCommands.beforeApply(setPageProgress);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.setProgressValue(i);
            }
            this.mViewCommands.afterApply(setPageProgress);
        }
    }

    @Override
    public void loadUrl(String str) {
        // Recorded under tag setPageURL, so only the most recent URL passed to loadUrl is replayed
        // and the view's loadUrl is called again with it on replay.
        SetPageUrl setPageUrl = new SetPageUrl(str);
        this.mViewCommands.beforeApply(setPageUrl);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.loadUrl(str);
            }
            this.mViewCommands.afterApply(setPageUrl);
        }
    }

    @Override
    public void evaluateScript(String str) {
        // Only the newest script text is kept under tag setJsFunctionForCheckAuthentication, and a
        // view that attaches later has evaluateScript called with that text when the state is
        // replayed.
        SetJsFunctionForCheckAuthentication setJsFunctionForCheckAuthentication = new SetJsFunctionForCheckAuthentication(str);
        this.mViewCommands.beforeApply(setJsFunctionForCheckAuthentication);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.evaluateScript(str);
            }
            this.mViewCommands.afterApply(setJsFunctionForCheckAuthentication);
        }
    }

    @Override
    public void setAcceptedProgressValue(int i) {
        // Uses tag setAcceptedPageProgress, separate from setPageProgress, so the two progress
        // values are stored and replayed independently of each other.
        SetAcceptedPageProgress setAcceptedPageProgress = new SetAcceptedPageProgress(i);
        this.mViewCommands.beforeApply(setAcceptedPageProgress);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.setAcceptedProgressValue(i);
            }
            this.mViewCommands.afterApply(setAcceptedPageProgress);
        }
    }

    @Override
    public void setRetryVisible(boolean z) {
        // Recorded as SetUpdateButtonVisibility under tag setUpdateButtonVisibility; its apply
        // calls setRetryVisible with the stored flag.
        SetUpdateButtonVisibility setUpdateButtonVisibility = new SetUpdateButtonVisibility(z);
        this.mViewCommands.beforeApply(setUpdateButtonVisibility);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.mViews) {
                mvpWebViewAttachAccountView.setRetryVisible(z);
            }
            this.mViewCommands.afterApply(setUpdateButtonVisibility);
        }
    }

    /**
     * Holds the start URL so the call can be replayed; apply calls setLinkStart with the stored
     * value.
     */
    public class SetWebViewStartUrl extends ViewCommand<MvpWebViewAttachAccountView> {
        /**
         * Final and set once in the constructor, so a replay always passes the exact string of the
         * original call, null included.
         */
        public final String url;

        SetWebViewStartUrl(String str) {
            // The first argument is the tag that AddToEndSingleStrategy compares when deciding
            // which stored command a new one replaces.
            super("setWebViewStartUrl", AddToEndSingleStrategy.class);
            this.url = str;
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setLinkStart(this.url);
        }
    }

    /**
     * Holds the finish URL and replays it through setLinkFinish.
     */
    public class SetWebViewFinish extends ViewCommand<MvpWebViewAttachAccountView> {
        public final String url;

        SetWebViewFinish(String str) {
            super("setWebViewFinish", AddToEndSingleStrategy.class);
            this.url = str;
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setLinkFinish(this.url);
        }
    }

    /**
     * Holds the user agent string and replays it through setUserAgent.
     */
    public class SetWebViewUserAgent extends ViewCommand<MvpWebViewAttachAccountView> {
        public final String userAgent;

        SetWebViewUserAgent(String str) {
            super("setWebViewUserAgent", AddToEndSingleStrategy.class);
            this.userAgent = str;
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setUserAgent(this.userAgent);
        }
    }

    /**
     * Has no fields because showLoadStart takes no arguments; apply just repeats the call.
     */
    public class LoadStartUrl extends ViewCommand<MvpWebViewAttachAccountView> {
        LoadStartUrl() {
            super("loadStartUrl", AbsMvpWebViewAuthenticationView.ViewCommandStrategy.class);
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.showLoadStart();
        }
    }

    public class ResetWebView extends ViewCommand<MvpWebViewAttachAccountView> {
        ResetWebView() {
            super("resetWebView", AbsMvpWebViewAuthenticationView.ViewCommandStrategy.class);
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.resetWebView();
        }
    }

    /**
     * Stores the flag passed to setProgressVisible; apply hands it back to setProgressVisible, not
     * to any done-button method.
     */
    public class SetDoneButtonVisibility extends ViewCommand<MvpWebViewAttachAccountView> {
        public final boolean visible;

        SetDoneButtonVisibility(boolean z) {
            super("setDoneButtonVisibility", AddToEndSingleStrategy.class);
            this.visible = z;
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setProgressVisible(this.visible);
        }
    }

    /**
     * Stores the flag passed to setWebViewVisible and replays it there.
     */
    public class SetResetButtonVisibility extends ViewCommand<MvpWebViewAttachAccountView> {
        public final boolean visible;

        SetResetButtonVisibility(boolean z) {
            super("setResetButtonVisibility", AddToEndSingleStrategy.class);
            this.visible = z;
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setWebViewVisible(this.visible);
        }
    }

    /**
     * Shares tag screen_state with ShowLoadFinish, so whichever of the two was called last is the
     * one kept.
     */
    public class HideProgress extends ViewCommand<MvpWebViewAttachAccountView> {
        HideProgress() {
            super("screen_state", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.hideProgress();
        }
    }

    public class ShowLoadFinish extends ViewCommand<MvpWebViewAttachAccountView> {
        ShowLoadFinish() {
            super("screen_state", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.showLoadFinish();
        }
    }

    /**
     * ShowNetworkError, ShowGenericError and ShowWebView carry no data; which one a replay shows
     * depends only on which was recorded last under screen_message.
     */
    public class ShowNetworkError extends ViewCommand<MvpWebViewAttachAccountView> {
        ShowNetworkError() {
            super("screen_message", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.showNetworkError();
        }
    }

    public class ShowGenericError extends ViewCommand<MvpWebViewAttachAccountView> {
        ShowGenericError() {
            super("screen_message", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.showGenericError();
        }
    }

    public class ShowWebView extends ViewCommand<MvpWebViewAttachAccountView> {
        ShowWebView() {
            super("screen_message", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.showWebView();
        }
    }

    public class SetPageProgress extends ViewCommand<MvpWebViewAttachAccountView> {
        /**
         * Final int copied from setProgressValue and passed back unchanged by apply.
         */
        public final int progress;

        SetPageProgress(int i) {
            super("setPageProgress", AddToEndSingleStrategy.class);
            this.progress = i;
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setProgressValue(this.progress);
        }
    }

    public class SetPageUrl extends ViewCommand<MvpWebViewAttachAccountView> {
        public final String url;

        SetPageUrl(String str) {
            // The tag spelling setPageURL differs from the other tags' casing, and since tags are
            // compared as given, only commands built with exactly this string replace one another.
            super("setPageURL", AddToEndSingleStrategy.class);
            this.url = str;
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.loadUrl(this.url);
        }
    }

    public class SetJsFunctionForCheckAuthentication extends ViewCommand<MvpWebViewAttachAccountView> {
        /**
         * Holds the script text given to evaluateScript; apply passes it back unchanged.
         */
        public final String function;

        SetJsFunctionForCheckAuthentication(String str) {
            super("setJsFunctionForCheckAuthentication", AddToEndSingleStrategy.class);
            this.function = str;
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.evaluateScript(this.function);
        }
    }

    /**
     * Holds the accepted progress value and replays it through setAcceptedProgressValue.
     */
    public class SetAcceptedPageProgress extends ViewCommand<MvpWebViewAttachAccountView> {
        public final int progress;

        SetAcceptedPageProgress(int i) {
            super("setAcceptedPageProgress", AddToEndSingleStrategy.class);
            this.progress = i;
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setAcceptedProgressValue(this.progress);
        }
    }

    /**
     * Stores the flag passed to setRetryVisible and replays it there.
     */
    public class SetUpdateButtonVisibility extends ViewCommand<MvpWebViewAttachAccountView> {
        public final boolean visible;

        SetUpdateButtonVisibility(boolean z) {
            super("setUpdateButtonVisibility", AddToEndSingleStrategy.class);
            this.visible = z;
        }

        @Override
        public void apply(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setRetryVisible(this.visible);
        }
    }
}

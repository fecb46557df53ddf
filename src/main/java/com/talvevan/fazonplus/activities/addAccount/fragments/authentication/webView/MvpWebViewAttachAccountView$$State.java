package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.webView;

import com.talvevan.fazonplus.fragments.webViewAuthentication.AbsMvpWebViewAuthenticationView;

import unnamed.gl;
import unnamed.gm;
import unnamed.go;
import unnamed.wg;

// Records view commands and forwards them to the currently attached views.
public class MvpWebViewAttachAccountView$$State extends gl<MvpWebViewAttachAccountView> implements MvpWebViewAttachAccountView {
    /**
     * Every method below keeps one order. It builds a command holding the arguments and passes it
     * to b_.a, then forwards the call to each attached view, then passes the same command to b_.b.
     */
    @Override
    public void setLinkStart(String str) {
        // The command is built and handed to b_.a even when no view is attached. In that case the
        // method returns without calling b_.b.
        SetWebViewStartUrl setWebViewStartUrl = new SetWebViewStartUrl(str);
        this.b_.a(setWebViewStartUrl);
        // A null or empty view collection skips both the forwarding loop and b_.b.
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.setLinkStart(str);
            }
            // Reached only after every view has returned. If one view throws, later views are not
            // called and b_.b is skipped for this command.
            this.b_.b(setWebViewStartUrl);
        }
    }

    @Override
    public void setLinkFinish(String str) {
        // Same order as setLinkStart. The url is passed through unchecked, so a null is stored and
        // forwarded as it is.
        SetWebViewFinish setWebViewFinish = new SetWebViewFinish(str);
        this.b_.a(setWebViewFinish);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.setLinkFinish(str);
            }
            this.b_.b(setWebViewFinish);
        }
    }

    @Override
    public void setUserAgent(String str) {
        SetWebViewUserAgent setWebViewUserAgent = new SetWebViewUserAgent(str);
        this.b_.a(setWebViewUserAgent);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.setUserAgent(str);
            }
            this.b_.b(setWebViewUserAgent);
        }
    }

    @Override
    public void showLoadStart() {
        // Takes no arguments, so the command has no fields, but the same order of b_.a, forwarding
        // and b_.b applies.
        LoadStartUrl loadStartUrl = new LoadStartUrl();
        this.b_.a(loadStartUrl);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.showLoadStart();
            }
            this.b_.b(loadStartUrl);
        }
    }

    @Override
    public void resetWebView() {
        ResetWebView resetWebView = new ResetWebView();
        this.b_.a(resetWebView);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.resetWebView();
            }
            this.b_.b(resetWebView);
        }
    }

    @Override
    public void setProgressVisible(boolean z) {
        // The command built here is SetDoneButtonVisibility, and it replays setProgressVisible
        // with the same flag.
        SetDoneButtonVisibility setDoneButtonVisibility = new SetDoneButtonVisibility(z);
        this.b_.a(setDoneButtonVisibility);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.setProgressVisible(z);
            }
            this.b_.b(setDoneButtonVisibility);
        }
    }

    @Override
    public void setWebViewVisible(boolean z) {
        // SetResetButtonVisibility carries this call, and its replay targets setWebViewVisible.
        SetResetButtonVisibility setResetButtonVisibility = new SetResetButtonVisibility(z);
        this.b_.a(setResetButtonVisibility);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.setWebViewVisible(z);
            }
            this.b_.b(setResetButtonVisibility);
        }
    }

    @Override
    public void hideProgress() {
        // HideProgress and ShowLoadFinish share the tag screen_state with wg.class. Each setter
        // command instead has a tag of its own.
        HideProgress hideProgress = new HideProgress();
        this.b_.a(hideProgress);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.hideProgress();
            }
            this.b_.b(hideProgress);
        }
    }

    @Override
    public void showLoadFinish() {
        ShowLoadFinish showLoadFinish = new ShowLoadFinish();
        this.b_.a(showLoadFinish);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.showLoadFinish();
            }
            this.b_.b(showLoadFinish);
        }
    }

    @Override
    public void showNetworkError() {
        // ShowNetworkError, ShowGenericError and ShowWebView all use the tag screen_message with
        // wg.class.
        ShowNetworkError showNetworkError = new ShowNetworkError();
        this.b_.a(showNetworkError);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.showNetworkError();
            }
            this.b_.b(showNetworkError);
        }
    }

    @Override
    public void showGenericError() {
        ShowGenericError showGenericError = new ShowGenericError();
        this.b_.a(showGenericError);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.showGenericError();
            }
            this.b_.b(showGenericError);
        }
    }

    @Override
    public void showWebView() {
        ShowWebView showWebView = new ShowWebView();
        this.b_.a(showWebView);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.showWebView();
            }
            this.b_.b(showWebView);
        }
    }

    @Override
    public void setProgressValue(int i) {
        SetPageProgress setPageProgress = new SetPageProgress(i);
        this.b_.a(setPageProgress);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.setProgressValue(i);
            }
            this.b_.b(setPageProgress);
        }
    }

    @Override
    public void loadUrl(String str) {
        SetPageUrl setPageUrl = new SetPageUrl(str);
        this.b_.a(setPageUrl);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.loadUrl(str);
            }
            this.b_.b(setPageUrl);
        }
    }

    @Override
    public void evaluateScript(String str) {
        // The script string is stored in the command and forwarded unmodified. The command class
        // calls it a function.
        SetJsFunctionForCheckAuthentication setJsFunctionForCheckAuthentication = new SetJsFunctionForCheckAuthentication(str);
        this.b_.a(setJsFunctionForCheckAuthentication);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.evaluateScript(str);
            }
            this.b_.b(setJsFunctionForCheckAuthentication);
        }
    }

    @Override
    public void setAcceptedProgressValue(int i) {
        SetAcceptedPageProgress setAcceptedPageProgress = new SetAcceptedPageProgress(i);
        this.b_.a(setAcceptedPageProgress);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.setAcceptedProgressValue(i);
            }
            this.b_.b(setAcceptedPageProgress);
        }
    }

    @Override
    public void setRetryVisible(boolean z) {
        // SetUpdateButtonVisibility carries this call and replays setRetryVisible.
        SetUpdateButtonVisibility setUpdateButtonVisibility = new SetUpdateButtonVisibility(z);
        this.b_.a(setUpdateButtonVisibility);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpWebViewAttachAccountView mvpWebViewAttachAccountView : this.b) {
                mvpWebViewAttachAccountView.setRetryVisible(z);
            }
            this.b_.b(setUpdateButtonVisibility);
        }
    }

    /**
     * Command for setLinkStart. It keeps the url in a final field, so a replay passes the value
     * given at call time.
     */
    public class SetWebViewStartUrl extends gm<MvpWebViewAttachAccountView> {
        public final String url;

        SetWebViewStartUrl(String str) {
            // Tag setWebViewStartUrl with strategy class go. Each go-based command in this class
            // has a tag of its own.
            super("setWebViewStartUrl", go.class);
            this.url = str;
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setLinkStart(this.url);
        }
    }

    public class SetWebViewFinish extends gm<MvpWebViewAttachAccountView> {
        public final String url;

        SetWebViewFinish(String str) {
            super("setWebViewFinish", go.class);
            this.url = str;
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setLinkFinish(this.url);
        }
    }

    public class SetWebViewUserAgent extends gm<MvpWebViewAttachAccountView> {
        public final String userAgent;

        SetWebViewUserAgent(String str) {
            super("setWebViewUserAgent", go.class);
            this.userAgent = str;
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setUserAgent(this.userAgent);
        }
    }

    /**
     * Takes no payload. Like ResetWebView, it uses ViewCommandStrategy from
     * AbsMvpWebViewAuthenticationView rather than go or wg.
     */
    public class LoadStartUrl extends gm<MvpWebViewAttachAccountView> {
        LoadStartUrl() {
            super("loadStartUrl", AbsMvpWebViewAuthenticationView.ViewCommandStrategy.class);
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.showLoadStart();
        }
    }

    public class ResetWebView extends gm<MvpWebViewAttachAccountView> {
        ResetWebView() {
            super("resetWebView", AbsMvpWebViewAuthenticationView.ViewCommandStrategy.class);
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.resetWebView();
        }
    }

    public class SetDoneButtonVisibility extends gm<MvpWebViewAttachAccountView> {
        public final boolean visible;

        /**
         * The tag name differs from the method it replays. Only its a override ties it to
         * setProgressVisible.
         */
        SetDoneButtonVisibility(boolean z) {
            super("setDoneButtonVisibility", go.class);
            this.visible = z;
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setProgressVisible(this.visible);
        }
    }

    public class SetResetButtonVisibility extends gm<MvpWebViewAttachAccountView> {
        public final boolean visible;

        SetResetButtonVisibility(boolean z) {
            super("setResetButtonVisibility", go.class);
            this.visible = z;
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setWebViewVisible(this.visible);
        }
    }

    public class HideProgress extends gm<MvpWebViewAttachAccountView> {
        HideProgress() {
            super("screen_state", wg.class);
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.hideProgress();
        }
    }

    public class ShowLoadFinish extends gm<MvpWebViewAttachAccountView> {
        ShowLoadFinish() {
            super("screen_state", wg.class);
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.showLoadFinish();
        }
    }

    /**
     * ShowWebView uses the same screen_message tag as the two error commands, so all three are
     * grouped under one tag.
     */
    public class ShowNetworkError extends gm<MvpWebViewAttachAccountView> {
        ShowNetworkError() {
            super("screen_message", wg.class);
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.showNetworkError();
        }
    }

    public class ShowGenericError extends gm<MvpWebViewAttachAccountView> {
        ShowGenericError() {
            super("screen_message", wg.class);
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.showGenericError();
        }
    }

    public class ShowWebView extends gm<MvpWebViewAttachAccountView> {
        ShowWebView() {
            super("screen_message", wg.class);
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.showWebView();
        }
    }

    /**
     * Holds the progress int as given. No range is checked before it is stored or replayed.
     */
    public class SetPageProgress extends gm<MvpWebViewAttachAccountView> {
        public final int progress;

        SetPageProgress(int i) {
            super("setPageProgress", go.class);
            this.progress = i;
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setProgressValue(this.progress);
        }
    }

    public class SetPageUrl extends gm<MvpWebViewAttachAccountView> {
        public final String url;

        SetPageUrl(String str) {
            // The tag is spelled setPageURL, while the replayed call is loadUrl with the stored
            // url.
            super("setPageURL", go.class);
            this.url = str;
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.loadUrl(this.url);
        }
    }

    /**
     * Holds the script passed to evaluateScript. A replay runs evaluateScript again with the same
     * string.
     */
    public class SetJsFunctionForCheckAuthentication extends gm<MvpWebViewAttachAccountView> {
        public final String function;

        SetJsFunctionForCheckAuthentication(String str) {
            super("setJsFunctionForCheckAuthentication", go.class);
            this.function = str;
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.evaluateScript(this.function);
        }
    }

    /**
     * Kept apart from SetPageProgress. It has its own tag, setAcceptedPageProgress, and replays
     * setAcceptedProgressValue rather than setProgressValue.
     */
    public class SetAcceptedPageProgress extends gm<MvpWebViewAttachAccountView> {
        public final int progress;

        SetAcceptedPageProgress(int i) {
            super("setAcceptedPageProgress", go.class);
            this.progress = i;
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setAcceptedProgressValue(this.progress);
        }
    }

    public class SetUpdateButtonVisibility extends gm<MvpWebViewAttachAccountView> {
        public final boolean visible;

        SetUpdateButtonVisibility(boolean z) {
            super("setUpdateButtonVisibility", go.class);
            this.visible = z;
        }

        @Override
        public void a(MvpWebViewAttachAccountView mvpWebViewAttachAccountView) {
            mvpWebViewAttachAccountView.setRetryVisible(this.visible);
        }
    }
}

/*
 * Redeclares each call inherited from AbsMvpWebViewAuthenticationView with @Override and adds none
 * of its own; the generated $$State class implements every one by queuing a command and forwarding
 * the call. The calls cover links and user agent, loading URLs and evaluating scripts, progress
 * and visibility, and error or web view screens.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.webViewAuthentication;

import com.talvevan.fazonplus.fragments.webViewAuthentication.AbsMvpWebViewAuthenticationView;

public interface MvpWebViewAuthenticationView extends AbsMvpWebViewAuthenticationView {

    @Override
    void showWebView();

    @Override
    void showGenericError();

    @Override
    void resetWebView();

    @Override
    void setLinkStart(String link);

    @Override
    void setProgressVisible(boolean visible);

    @Override
    void setProgressValue(int progress);

    @Override
    void setLinkFinish(String link);

    @Override
    void setWebViewVisible(boolean visible);

    @Override
    void setAcceptedProgressValue(int progress);

    @Override
    void setUserAgent(String userAgent);

    @Override
    void setRetryVisible(boolean visible);

    @Override
    void loadUrl(String url);

    @Override
    void evaluateScript(String script);

    @Override
    void showLoadStart();

    @Override
    void showLoadFinish();

    @Override
    void hideProgress();

    @Override
    void showNetworkError();
}

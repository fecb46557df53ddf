/*
 * Declares the view contract for the web view account-attachment screen.
 * MvpWebViewAttachAccountView$$State implements it by turning each call into a stored command that
 * it forwards to attached views.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.webView;

import com.talvevan.fazonplus.fragments.webViewAuthentication.AbsMvpWebViewAuthenticationView;

public interface MvpWebViewAttachAccountView extends AbsMvpWebViewAuthenticationView {
    @Override
    void showWebView();

    @Override
    void showGenericError();

    @Override
    void resetWebView();

    @Override
    void setLinkStart(String url);

    @Override
    void setProgressVisible(boolean visible);

    @Override
    void setProgressValue(int progress);

    @Override
    void setLinkFinish(String url);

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

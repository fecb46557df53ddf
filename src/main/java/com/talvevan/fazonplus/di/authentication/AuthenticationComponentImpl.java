package com.talvevan.fazonplus.di.authentication;

import com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication.ServerAuthenticationPresenterFactory;
import com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication.ServerAuthenticationPresenterFactoryImpl;
import com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter.MvpSpecifyInviterPresenter;
import com.talvevan.fazonplus.activities.authentication.fragments.webViewAuthentication.DefaultMvpWebViewAuthenticationPresenterFactory;
import com.talvevan.fazonplus.activities.authentication.fragments.webViewAuthentication.MvpWebViewAuthenticationPresenterFactory;
import com.talvevan.fazonplus.di.app.AppComponent;
import com.talvevan.fazonplus.interactors.authorization.authentication.AuthenticateInteractorImpl;
import com.talvevan.fazonplus.model.properties.AuthenticationAppProperties;

import unnamed.ClientAppPropertiesInteractor;
import unnamed.LocalRouterProvider;
import unnamed.Preconditions2;

/**
 * Everything comes from the app component but the local router and the web view's properties,
 * which the flow's screens share.
 */
public final class AuthenticationComponentImpl implements AuthenticationComponent {

    private final AppComponent parent;

    private final LocalRouterProvider localRouterProvider;

    private final AuthenticationAppProperties appProperties = new AuthenticationAppProperties();

    private AuthenticationComponentImpl(BuilderImpl builder) {
        this.parent = builder.parent;
        this.localRouterProvider = builder.localRouterProvider;
    }

    @Override
    public MvpWebViewAuthenticationPresenterFactory getPresenterFactory() {
        return new DefaultMvpWebViewAuthenticationPresenterFactory(localRouterProvider.getLocalRouter(),
                new ClientAppPropertiesInteractor(parent.getSchedulers().getMainScheduler(), parent.getSchedulers().getIoScheduler(),
                        appProperties, parent.getFactory(), parent.getAnalytics()),
                appProperties);
    }

    @Override
    public ServerAuthenticationPresenterFactory serverAuthenticationPresenterFactory() {
        return new ServerAuthenticationPresenterFactoryImpl(
                new AuthenticateInteractorImpl(parent.getSchedulers(), parent.getServerAuthentication(),
                        parent.getAccountDataSaver(), parent.getCurrentAccountPreparer(), parent.getAnalytics()),
                parent.getActivityRouter(), localRouterProvider.getLocalRouter(), parent.getAnalytics(),
                parent.getErrorsHandler(), parent.getSessionManager());
    }

    @Override
    public MvpSpecifyInviterPresenter specifyInviterPresenter() {
        return parent.getTyBuilder().localRouterProvider(localRouterProvider).build().specifyInviterPresenter();
    }

    public static final class BuilderImpl implements AuthenticationComponent.Builder {

        private final AppComponent parent;

        private LocalRouterProvider localRouterProvider;

        public BuilderImpl(AppComponent parent) {
            this.parent = Preconditions2.checkNotNull(parent);
        }

        @Override
        public AuthenticationComponent.Builder localRouterProvider(LocalRouterProvider localRouterProvider) {
            this.localRouterProvider = Preconditions2.checkNotNull(localRouterProvider);
            return this;
        }

        @Override
        public AuthenticationComponent build() {
            if (localRouterProvider == null) {
                throw new IllegalStateException(LocalRouterProvider.class.getCanonicalName() + " must be set");
            }
            return new AuthenticationComponentImpl(this);
        }
    }
}

package unnamed;

import com.talvevan.fazonplus.activities.addAccount.fragments.authentication.server.MvpServerAttachAccountPresenter;
import com.talvevan.fazonplus.activities.addAccount.fragments.authentication.webView.MvpWebViewAttachAccountPresenter;
import com.talvevan.fazonplus.activities.addAccount.fragments.confirm.MvpConfirmAttachableAccountPresenter;
import com.talvevan.fazonplus.di.app.AppComponent;
import com.talvevan.fazonplus.interactors.authorization.attach.AttachAccountInteractorImpl;
import com.talvevan.fazonplus.interactors.authorization.attach.ConfirmAttachableAccountInteractorImpl;
import com.talvevan.fazonplus.model.properties.AuthenticationAppProperties;
import com.talvevan.fazonplus.navigation.AppNavigator;
import com.talvevan.fazonplus.storages.authenticationBuffer.AuthenticationBufferStorage;
import com.talvevan.fazonplus.storages.authenticationBuffer.AuthenticationBufferStore;

/**
 * The app's bindings come from the app component, the bundle's from the account it is attached to.
 */
public final class AttachAccountComponentImpl implements AttachAccountComponent {

    private final AppComponent parent;

    private final AccountComponent account;

    private final AppNavigator localRouter;

    private final AuthenticationAppProperties appProperties = new AuthenticationAppProperties();

    private final AuthenticationBufferStorage authenticationBuffer = new AuthenticationBufferStore();

    private AttachAccountComponentImpl(BuilderImpl builder) {
        this.parent = builder.parent;
        this.account = builder.account;
        this.localRouter = builder.localRouterHolder.getLocalRouter();
    }

    @Override
    public AppNavigator getNavigator() {
        return localRouter;
    }

    @Override
    public MvpWebViewAttachAccountPresenter webViewPresenter() {
        return new MvpWebViewAttachAccountPresenter(localRouter,
                new ClientAppPropertiesInteractor(parent.getSchedulers().getMainScheduler(), parent.getSchedulers().getIoScheduler(),
                        appProperties, parent.getFactory(), parent.getAnalytics()),
                appProperties);
    }

    @Override
    public MvpServerAttachAccountPresenter getServerAttachAccountPresenter() {
        return new MvpServerAttachAccountPresenter(
                new AttachAccountInteractorImpl(parent.getSchedulers(), parent.getServerAuthentication(), authenticationBuffer),
                account.accountsBundleRepository(), localRouter, parent.getErrorsHandler(), parent.getNavigator());
    }

    @Override
    public MvpConfirmAttachableAccountPresenter confirmPresenter() {
        return new MvpConfirmAttachableAccountPresenter(
                new ConfirmAttachableAccountInteractorImpl(authenticationBuffer, parent.getSchedulers(), parent.getAccountDataSaver(),
                        account.accountsBundleRepository(), parent.getCurrentAccountPreparer(), parent.getErrorsHandler(),
                        account.entitiesUpdater(), account.accountSession()),
                parent.getNavigator(), localRouter);
    }

    public static final class BuilderImpl implements AttachAccountComponent.Builder {

        private final AppComponent parent;

        private final AccountComponent account;

        private LocalRouterHolder localRouterHolder;

        public BuilderImpl(AppComponent parent, AccountComponent account) {
            this.parent = Preconditions2.checkNotNull(parent);
            this.account = Preconditions2.checkNotNull(account);
        }

        @Override
        public AttachAccountComponent.Builder localRouterHolder(LocalRouterHolder localRouterHolder) {
            this.localRouterHolder = Preconditions2.checkNotNull(localRouterHolder);
            return this;
        }

        @Override
        public AttachAccountComponent build() {
            if (localRouterHolder == null) {
                throw new IllegalStateException(LocalRouterHolder.class.getCanonicalName() + " must be set");
            }
            return new AttachAccountComponentImpl(this);
        }
    }
}

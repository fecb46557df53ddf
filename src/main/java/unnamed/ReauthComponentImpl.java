package unnamed;

import com.talvevan.fazonplus.activities.reauth.MvpReauthPresenter;
import com.talvevan.fazonplus.di.app.AppComponent;
import com.talvevan.fazonplus.interactors.ReauthDataInteractorImpl;
import com.talvevan.fazonplus.interactors.ReauthInteractorImpl;

/**
 * One re-authentication: the accounts' new sign-ins go into this component's history, which the
 * presenter applies once they are done.
 */
public final class ReauthComponentImpl implements ReauthComponent {

    private final AppComponent parent;

    private final AuthHistory authHistory = new AuthHistoryImpl();

    private ReauthComponentImpl(BuilderImpl builder) {
        this.parent = builder.parent;
    }

    @Override
    public MvpReauthPresenter getReauthPresenter() {
        return new MvpReauthPresenter(
                new ReauthInteractorImpl(parent.getStateStoreFactory(), parent.getRootChecker(), authHistory,
                        parent.getServerAuthentication(), parent.getServerPropertiesProvider(), parent.getErrorsHandler(),
                        parent.getEventBus(), parent.getAccountsRepository()),
                new ReauthDataInteractorImpl(authHistory, parent.getSchedulers(), parent.getAccountDataSaver(), parent.getDiComponent()),
                authHistory, parent.getSchedulers(), parent.getDropAllDataInteractor(), parent.getActivityRouter(),
                parent.getDiComponent(), parent.getGsHelper());
    }

    public static final class BuilderImpl implements ReauthComponent.Builder {

        private final AppComponent parent;

        private ActivityHolder module;

        public BuilderImpl(AppComponent parent) {
            this.parent = Preconditions2.checkNotNull(parent);
        }

        @Override
        public ReauthComponent.Builder reauthModule(ActivityHolder module) {
            this.module = Preconditions2.checkNotNull(module);
            return this;
        }

        @Override
        public ReauthComponent build() {
            if (module == null) {
                throw new IllegalStateException(ActivityHolder.class.getCanonicalName() + " must be set");
            }
            return new ReauthComponentImpl(this);
        }
    }
}

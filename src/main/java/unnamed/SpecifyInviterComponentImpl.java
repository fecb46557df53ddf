package unnamed;

import com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter.MvpSpecifyInviterPresenter;
import com.talvevan.fazonplus.di.app.AppComponent;
import com.talvevan.fazonplus.interactors.SpecifyInviterInteractorImpl;

/**
 * Builds the inviter presenter from the app component and the sign-in flow's router.
 */
public final class SpecifyInviterComponentImpl implements SpecifyInviterComponent {

    private final AppComponent parent;

    private final LocalRouterProvider localRouterProvider;

    private SpecifyInviterComponentImpl(BuilderImpl builder) {
        this.parent = builder.parent;
        this.localRouterProvider = builder.localRouterProvider;
    }

    @Override
    public MvpSpecifyInviterPresenter specifyInviterPresenter() {
        return new MvpSpecifyInviterPresenter(parent.getActivityRouter(), localRouterProvider.getLocalRouter(),
                new SpecifyInviterInteractorImpl(parent.getSchedulers(), parent.getDiComponent(), parent.getErrorsHandler()));
    }

    public static final class BuilderImpl implements SpecifyInviterComponent.Builder {

        private final AppComponent parent;

        private LocalRouterProvider localRouterProvider;

        public BuilderImpl(AppComponent parent) {
            this.parent = Preconditions2.checkNotNull(parent);
        }

        @Override
        public SpecifyInviterComponent.Builder localRouterProvider(LocalRouterProvider localRouterProvider) {
            this.localRouterProvider = Preconditions2.checkNotNull(localRouterProvider);
            return this;
        }

        @Override
        public SpecifyInviterComponent build() {
            if (localRouterProvider == null) {
                throw new IllegalStateException(LocalRouterProvider.class.getCanonicalName() + " must be set");
            }
            return new SpecifyInviterComponentImpl(this);
        }
    }
}

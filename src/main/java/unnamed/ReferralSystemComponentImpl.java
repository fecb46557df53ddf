/*
 * Implements ReferralSystemComponent by forwarding to an AppComponent. The bus, identifier source
 * and router come straight from it, and the view model is built by ReferralSystemModule from eight
 * AppComponent dependencies. Instances exist only through Builder, which needs setAppComponent
 * before build and creates the module itself. Fields are set once in init and never reassigned, so
 * every later call reads the same AppComponent and module.
 */
package unnamed;

import com.talvevan.fazonplus.activities.referralSystem.mvvm.ReferralSystemViewModel;
import com.talvevan.fazonplus.android.ActivityRouter;
import com.talvevan.fazonplus.repositories.IdentifierSource;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;

public final class ReferralSystemComponentImpl implements ReferralSystemComponent {

    private AppComponent appComponent;
    private ReferralSystemModule module;

    private ReferralSystemComponentImpl(Builder builder) {
        init(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void init(Builder builder) {
        appComponent = builder.appComponent;
        module = builder.module;
    }

    @Override
    public ReferralSystemViewModel getViewModel() {
        // Fetches eight dependencies from appComponent in this order, each null-checked with the
        // component-method message, then checks the module's result with the @Provides message.
        // Nothing is cached, so each call asks the module for a view model again.
        return Preconditions2.checkNotNull(module.createReferralSystemViewModel(Preconditions2.checkNotNull(
                appComponent.getReferralRepository(),
                "Cannot return null from a non-@Nullable component method"), Preconditions2.checkNotNull(
                appComponent.getSchedulersProvider(),
                "Cannot return null from a non-@Nullable component method"), Preconditions2.checkNotNull(
                appComponent.getMessagesRepository(),
                "Cannot return null from a non-@Nullable component method"), Preconditions2.checkNotNull(
                appComponent.getRxSourceProvider(),
                "Cannot return null from a non-@Nullable component method"), Preconditions2.checkNotNull(
                appComponent.getCrystalsRepository(),
                "Cannot return null from a non-@Nullable component method"), Preconditions2.checkNotNull(
                appComponent.getIdentifierSource(),
                "Cannot return null from a non-@Nullable component method"), Preconditions2.checkNotNull(
                appComponent.getUserPointsRepository(),
                "Cannot return null from a non-@Nullable component method"), Preconditions2.checkNotNull(
                appComponent.getAccessLevelRepository(),
                "Cannot return null from a non-@Nullable component method")),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UserMessagesBus getUserMessagesBus() {
        return Preconditions2.checkNotNull(appComponent.getUserMessagesBus(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IdentifierSource getSettingsRepository() {
        // Returns the same AppComponent.getIdentifierSource value that the view model receives as
        // its sixth argument, exposed here under the settings repository name.
        return Preconditions2.checkNotNull(appComponent.getIdentifierSource(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityRouter getActivityRouter() {
        return Preconditions2.checkNotNull(appComponent.getActivityRouter(),
                "Cannot return null from a non-@Nullable component method");
    }

    public static final class Builder {

        /**
         * Has no setter, so build always fills it with a new ReferralSystemModule.
         */
        private ReferralSystemModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Passes the value through Preconditions2.checkNotNull before storing it, and returns this
         * for chaining.
         */
        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions2.checkNotNull(appComponent);
            return this;
        }

        public ReferralSystemComponent build() {
            if (this.module == null) {
                this.module = new ReferralSystemModule();
            }
            // The module is defaulted first; then a missing AppComponent fails build with an
            // IllegalStateException naming the AppComponent class.
            if (this.appComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ReferralSystemComponentImpl(this);
        }
    }
}

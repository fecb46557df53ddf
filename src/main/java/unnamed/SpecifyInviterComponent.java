package unnamed;

import com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter.MvpSpecifyInviterPresenter;

public interface SpecifyInviterComponent {

    MvpSpecifyInviterPresenter specifyInviterPresenter();

    interface Builder {

        /**
         * The sign-in flow's router, which the rewards screen opens on.
         */
        Builder localRouterProvider(LocalRouterProvider localRouterProvider);

        SpecifyInviterComponent build();
    }
}

package unnamed;

import com.talvevan.fazonplus.activities.reauth.MvpReauthPresenter;

public interface ReauthComponent {

    MvpReauthPresenter getReauthPresenter();

    interface Builder {

        /**
         * Accepts an ActivityHolder as the module for this reauth component.
         */
        Builder reauthModule(ActivityHolder module);

        ReauthComponent build();
    }
}

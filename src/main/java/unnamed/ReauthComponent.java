/*
 * Component exposing the reauth presenter, with a Builder that takes an ActivityHolder module.
 */
package unnamed;

import com.talvevan.fazonplus.activities.reauth.MvpReauthPresenter;

public interface ReauthComponent {

    MvpReauthPresenter getReauthPresenter();

    /**
     * Alias for getReauthPresenter that returns whatever that method returns.
     */
    default MvpReauthPresenter newMvpReauthPresenter() {
        return getReauthPresenter();
    }

    interface Builder {

        Builder reauthModule(ActivityHolder module);

        ReauthComponent build();

        /**
         * Alias for reauthModule that returns the same Builder.
         */
        default Builder activityHolder(ActivityHolder module) {
            return reauthModule(module);
        }
    }
}

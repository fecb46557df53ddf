/*
 * Component exposing the referral system view model together with a UserMessagesBus, an
 * IdentifierSource and an ActivityRouter. getSettingsRepository returns the IdentifierSource.
 */
package unnamed;

import com.talvevan.fazonplus.activities.referralSystem.mvvm.ReferralSystemViewModel;
import com.talvevan.fazonplus.android.ActivityRouter;
import com.talvevan.fazonplus.repositories.IdentifierSource;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;

public interface ReferralSystemComponent {

    ReferralSystemViewModel getViewModel();

    UserMessagesBus getUserMessagesBus();

    IdentifierSource getSettingsRepository();

    ActivityRouter getActivityRouter();
}

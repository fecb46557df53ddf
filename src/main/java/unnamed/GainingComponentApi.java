package unnamed;

import com.talvevan.fazonplus.activities.gaining.mvvm.GainingViewModel;
import com.talvevan.fazonplus.mvvm.AccountRatingViewModel;

/**
 * What the gaining screen of one account takes from its component: its two view models.
 */
public interface GainingComponentApi {

    GainingViewModel getGainingViewModel();

    AccountRatingViewModel getAccountRatingViewModel();
}

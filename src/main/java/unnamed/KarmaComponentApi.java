package unnamed;

import com.talvevan.fazonplus.android.ActivityRouter;
import com.talvevan.fazonplus.fragments.karma.mvvm.KarmaViewModel;

/**
 * What the karma screen takes from its component: the screen's view model and the router its
 * empty-transactions action opens the account with.
 */
public interface KarmaComponentApi {

    KarmaViewModel karmaViewModel();

    ActivityRouter activityRouter();
}

package unnamed;

import com.talvevan.fazonplus.ads.manager.AdsManager;
import com.talvevan.fazonplus.android.ActivityRouter;
import com.talvevan.fazonplus.interactors.RewardSource;
import com.talvevan.fazonplus.repositories.IdentifierSource;
import com.talvevan.fazonplus.repositories.InviterStatsRepository;
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository;
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

/**
 * What the referral system component takes from the signed-in account, under the names
 * ReferralSystemComponentImpl asks for (in the order ReferralSystemModule takes them:
 * schedulers, messages, ads, reward, inviter stats, referral code, access level, points).
 * AccountComponent extends it.
 */
public interface AppComponent {

    RxSourceProvider getReferralRepository();

    ExtendedUserMessagesBus getSchedulersProvider();

    AdsManager getMessagesRepository();

    RewardSource getRxSourceProvider();

    InviterStatsRepository getCrystalsRepository();

    IdentifierSource getIdentifierSource();

    UserAccessLevelPropertiesRepository getUserPointsRepository();

    UserPointsRepository getAccessLevelRepository();

    UserMessagesBus getUserMessagesBus();

    ActivityRouter getActivityRouter();
}

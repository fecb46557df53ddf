package com.talvevan.fazonplus.di;

import com.talvevan.fazonplus.di.app.AppComponent;
import com.talvevan.fazonplus.model.account.AccountInfo;
import com.talvevan.fazonplus.model.bundle.AccountsBundleState;
import com.talvevan.fazonplus.model.user.UserAccessLevelProperties;
import com.talvevan.fazonplus.model.user.UserPoints;
import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Test-only: stores what a sign-in leaves behind for one account (the account, current when it is
 * the first stored, the bundle state, its profile, points and access level), so that the account graph can be built
 * for it.
 */
public final class TestAccounts {
    private TestAccounts() {
    }

    public static AccountInfo signIn(AppComponent app, String name) throws Exception {
        return offMainThread(() -> store(app, name));
    }

    /** Runs the call on a worker thread, as the app does with its database (Room refuses the main one). */
    public static <T> T offMainThread(Callable<T> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(call).get();
        } finally {
            worker.shutdown();
        }
    }

    private static AccountInfo store(AppComponent app, String name) throws Exception {
        AccountInfo account = new AccountInfo(7, name, "", name, name, 1L);
        app.getAccountsRepository().saveAccount(account);
        app.getUserStorage().insert(new InstagramUserInfoEntity(
                name, name, name, "", 0, 0, 0, false, false, false, false, false, false, false));
        app.getHistoryRepository().store(new AccountsBundleState(null, false, 10));
        app.getRepositoryDao().getStorage(account.getNamespace()).store(new UserPoints(1, 2));
        app.getSettingsRepository().getStorage(account.getNamespace()).store(UserAccessLevelProperties.Companion.of(
                new JSONObject("{accessLevelProperties: {accessLevel: 0, delayBetweenEarnings: 30, showAds: true,"
                        + " name: basic, bonusPointsAmount: 0, rank: 0, followForOtherExchangeRate: 1,"
                        + " likeForOtherExchangeRate: 1, viewForOtherExchangeRate: 1, followExchangeRate: 1,"
                        + " likeExchangeRate: 1, viewExchangeRate: 1, crystalsTransferFeePercent: 0,"
                        + " referralSystemIncomeCoefficient: 0.1},"
                        + " accessLevelState: {actualAccessLevel: 0, secondsToExpire: 0, expired: false}}")));
        return account;
    }
}

package com.talvevan.fazonplus.activities.logout;

import static com.talvevan.fazonplus.activities.authentication.SignInRun.app;
import static com.talvevan.fazonplus.di.TestAccounts.offMainThread;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.open;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.signedIn;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.started;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.CookieManager;

import com.talvevan.fazonplus.activities.authentication.SignInRun;
import com.talvevan.fazonplus.activities.authentication.StandInServerTest;
import com.talvevan.fazonplus.activities.signIn.SignInActivity;
import com.talvevan.fazonplus.model.account.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest extends StandInServerTest {
    @Test
    public void logoutDropsEveryAccountWithItsDataAndCookiesAndOpensTheSignInLanding() throws Exception {
        signedIn("alice");
        AccountInfo alice = app().getAccountsRepository().getCurrentAccount();
        assertNotNull(offMainThread(() -> app().getUserStorage().findByShortLink("alice")));

        open(LogoutActivity.class, new Intent(RuntimeEnvironment.getApplication(), LogoutActivity.class));

        started(SignInActivity.class);
        assertTrue(app().getAccountsRepository().getAllAccounts().isEmpty());
        assertNull(app().getAccountsRepository().getCurrentAccount());
        assertNull(offMainThread(() -> app().getUserStorage().findByShortLink("alice")));
        assertNull(app().getAccountsRepository().getAccountById(alice.getNamespace()));
        assertNull(CookieManager.getInstance().getCookie(server.getUrl() + "site/"));
    }
}

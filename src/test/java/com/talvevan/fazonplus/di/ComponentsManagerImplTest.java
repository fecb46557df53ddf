package com.talvevan.fazonplus.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talvevan.fazonplus.di.app.AppComponent;
import com.talvevan.fazonplus.model.account.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountComponent;

/**
 * App starts from the manifest (default config, the shared sandbox) and builds the app graph.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentsManagerImplTest {

    @Test
    public void appGraphKeepsScopedBindingsAndBuildsTheAccountGraphForTheSignedInAccount() throws Exception {
        ComponentsManagerImpl manager = ComponentsManagerImpl.INSTANCE;
        AppComponent app = manager.getAppComponent();
        manager.isPremium();
        app.getAccountsRepository().clearAccounts();

        assertSame(app.getAccountsRepository(), app.getAccountsRepository());
        assertSame(app.getSecondaryRepository(), app.getSecondaryRepository());
        assertNotSame(app.getLogoutPresenter(), app.getLogoutPresenter());
        assertFalse(TestAccounts.offMainThread(manager::createUserComponents));

        AccountInfo account = TestAccounts.signIn(app, "alice");
        assertTrue(TestAccounts.offMainThread(manager::createUserComponents));
        AccountComponent user = manager.getSettings();
        assertEquals(account, user.accountInfo());
        assertSame(user.accountScope(), user.accountScope());
        assertSame(user.accountSession(), user.accountSession());
        assertTrue(manager.isSignedIn());
        manager.isPremium();
    }
}

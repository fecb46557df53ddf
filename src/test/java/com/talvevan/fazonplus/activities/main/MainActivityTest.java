package com.talvevan.fazonplus.activities.main;

import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static com.talvevan.fazonplus.activities.main.MainScreen.findText;
import static com.talvevan.fazonplus.activities.main.MainScreen.findView;
import static com.talvevan.fazonplus.activities.main.MainScreen.idle;
import static com.talvevan.fazonplus.activities.main.MainScreen.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.activities.gaining.GainingActivity;
import com.talvevan.fazonplus.activities.giftCode.GiftCodeActivity;
import com.talvevan.fazonplus.activities.main.fragments.tabs.TabsContainerFragment;
import com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.DashboardFragment;
import com.talvevan.fazonplus.activities.main.fragments.tabs.orders.OrdersFragment;
import com.talvevan.fazonplus.activities.main.fragments.tabs.posts.PostsFragment;
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.TOPFragment;
import com.talvevan.fazonplus.activities.partnership.PartnershipActivity;
import com.talvevan.fazonplus.activities.products.ProductsActivity;
import com.talvevan.fazonplus.activities.referralSystem.ReferralSystemActivity;
import com.talvevan.fazonplus.activities.settings.SettingsActivity;
import com.talvevan.fazonplus.activities.termsOfService.TermsOfServiceActivity;
import com.talvevan.fazonplus.base.UserFragmentsActivity;
import com.talvevan.fazonplus.fragments.webView.WebViewFragment;
import com.talvevan.fazonplus.fragments.karma.KarmaFragment;
import com.talvevan.fazonplus.fragments.suspects.SuspectsFragment;
import com.talvevan.fazonplus.fragments.transfer.TransferCrystalsFragment;
import com.talvevan.fazonplus.SignedInTest;
import com.torbelia.bottomnavigation.Bottom5TabsNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends SignedInTest {
    @Test
    public void signedInUserLandsOnTheMainScreenWithTheAccountAndItsPoints() {
        MainActivity main = MainScreen.launch();

        waitFor(() -> findText(main.getWindow().getDecorView(), "@alice") != null
                && findText(main.getWindow().getDecorView(), "10 " + main.getString(R.string.karma)) != null);
        assertEquals("100", ((TextView) main.findViewById(R.id.pointsTextView)).getText().toString());
        Fragment root = main.getSupportFragmentManager().findFragmentById(R.id.fragmentFrameLayout);
        assertTrue(root instanceof TabsContainerFragment);
        assertTrue(root.getChildFragmentManager().findFragmentById(R.id.fragment_container) instanceof PostsFragment);
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        MainActivity main = MainScreen.launch();

        assertOpens(main, R.string.drawer_menu_item_transfers, UserFragmentsActivity.class, TransferCrystalsFragment.class);
        assertOpens(main, R.string.drawer_menu_item_punish_deceivers, UserFragmentsActivity.class, SuspectsFragment.class);
        assertOpens(main, R.string.drawer_menu_item_referral_system, ReferralSystemActivity.class, null);
        assertOpens(main, R.string.drawer_menu_item_extra_crystals, GiftCodeActivity.class, null);
        assertOpens(main, R.string.drawer_menu_item_shop, ProductsActivity.class, null);
        assertOpens(main, R.string.drawer_menu_item_settings, SettingsActivity.class, null);
        assertOpens(main, R.string.drawer_menu_item_partnership, PartnershipActivity.class, null);
        assertOpens(main, R.string.drawer_menu_terms_of_service_title, TermsOfServiceActivity.class, null);
    }

    private static void assertOpens(Activity main, int title, Class<? extends Activity> screen, Class<? extends Fragment> fragment) {
        tapText(main, main.getString(title));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(main.getString(title), started);
        assertEquals(main.getString(title), screen.getName(), started.getComponent().getClassName());
        if (fragment != null) {
            assertEquals(fragment.getName(), started.getStringExtra("fragment_class_name"));
        }
    }

    @Test
    public void bottomTabsSwitchTheTabAndTheBigButtonOpensGaining() {
        MainActivity main = MainScreen.launch();
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.fragmentFrameLayout);
        Bottom5TabsNavigation bar = tabs.getView().findViewById(R.id.bottom_navigation_layout);

        Object[][] expected = {
                {Bottom5TabsNavigation.Button.LEFT_1, OrdersFragment.class},
                {Bottom5TabsNavigation.Button.RIGHT_0, TOPFragment.class},
                {Bottom5TabsNavigation.Button.RIGHT_1, DashboardFragment.class},
                {Bottom5TabsNavigation.Button.LEFT_0, PostsFragment.class}};
        for (Object[] tab : expected) {
            bar.getButtons().get(tab[0]).performClick();
            idle();
            assertEquals(tab[1], tabs.getChildFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        }
        bar.getButtons().get(Bottom5TabsNavigation.Button.BIG).performClick();
        idle();
        assertEquals(GainingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpOpensTheFaqOfTheServersPropertiesInTheWebPage() {
        MainActivity main = MainScreen.launch();
        tapText(main, main.getString(R.string.drawer_menu_item_help));

        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(UserFragmentsActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(WebViewFragment.class.getName(), started[0].getStringExtra("fragment_class_name"));
        UserFragmentsActivity page = Robolectric.buildActivity(UserFragmentsActivity.class, started[0]).setup().get();
        idle();
        WebView web = (WebView) findView(page.getWindow().getDecorView(), WebView.class);
        assertEquals(run.server.getUrl() + "site/faq", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aRefusalOfTheServerReachesTheScreenAsItsMessage() throws Exception {
        MainActivity main = MainScreen.launch();
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.fragmentFrameLayout);
        ((Bottom5TabsNavigation) tabs.getView().findViewById(R.id.bottom_navigation_layout))
                .getButtons().get(Bottom5TabsNavigation.Button.RIGHT_1).performClick();
        waitFor(() -> MainScreen.layOut(main).findViewById(R.id.crystals_text_view) != null);
        // The bonus is taken on another device meanwhile: this screen still offers it.
        String namespace = MainScreen.app().getAccountsRepository().getCurrentAccount().getNamespace();
        assertTrue(MainScreen.app().getFactory().createNamespacedApi(namespace).consumeDailyBonus().isOk());

        View card = MainScreen.layOut(main).findViewById(R.id.crystals_text_view);
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        card.performClick();
        waitFor(() -> findText(main.getWindow().getDecorView(), "The daily bonus is not ready yet") != null);
    }
}

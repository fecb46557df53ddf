package com.talvevan.fazonplus.activities.products;

import static com.talvevan.fazonplus.SignedInApp.texts;
import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestCheckout;
import com.talvevan.fazonplus.R;
import com.solbetro.neutrinosdkproject.client.GeneralClient;
import com.talvevan.fazonplus.StartedAppTest;

import java.time.Duration;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shop: its tabs list the server's products; buying goes through the billing stand-in, which
 * answers unpaid unless a test puts a paying buyer at its checkout, and the server credits only what
 * the store confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductsActivityTest extends StartedAppTest {
    @After
    public void close() throws Exception {
        TestCheckout.reset();
    }

    private ProductsActivity open(String screen) {
        Intent intent = new Intent(RuntimeEnvironment.application, ProductsActivity.class);
        if (screen != null) {
            ProductsActivity.ProductsIntents.putScreen(intent, screen);
        }
        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
        // The first shop of a run loads the store and the server's catalogue cold: up to a minute.
        for (int i = 0; !texts(activity.findViewById(R.id.view_pager)).contains("x500"); i++) {
            try {
                waitFor(() -> texts(activity.findViewById(R.id.view_pager)).contains("x500"));
            } catch (AssertionError e) {
                if (i == 2) {
                    throw new AssertionError("the shop lists nothing: " + run.account().billingManager().getGoodsState(), e);
                }
            }
        }
        return activity;
    }

    /** The store charges whatever is bought and tells the server so. */
    private void payAtCheckout() {
        TestCheckout.pay((sku, accountId) -> {
            String token = "paid-" + sku + "-" + accountId;
            run.server.api().storeConfirmsPurchase(token);
            try {
                return new Purchase(new JSONObject().put("productId", sku).put("purchaseToken", token).toString(), "");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static View row(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (root instanceof RecyclerView && texts(child).contains(text)) {
                    return child;
                }
                View found = row(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row's buy button (the row itself where it has none), the lists scrolled to their ends first. */
    private static void buy(View root, String text) {
        scrollToEnds(root);
        View row = row(root, text);
        View button = button(row);
        (button != null ? button : row).performClick();
    }

    private static void scrollToEnds(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollToEnds(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View button(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                View found = child.hasOnClickListeners() ? child : button(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String crystals(ProductsActivity activity) {
        return ((TextView) activity.findViewById(R.id.pointsTextView)).getText().toString();
    }

    @Test
    public void opensOnTheAskedTabAndListsTheServersProducts() throws Exception {
        run.signIn("alice");
        ProductsActivity activity = open("premium_products");

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        List<String> texts = texts(pager);
        assertTrue(texts.toString(), texts.contains("x3000"));
        assertTrue(texts.toString(), texts.contains("$4.99"));
    }

    @Test
    public void aPaidPurchaseIsConfirmedByTheServerCreditedAndConsumed() throws Exception {
        run.signIn("alice");
        ProductsActivity activity = open(null);
        payAtCheckout();

        buy(activity.findViewById(R.id.view_pager), "x500");

        waitFor(() -> "600".equals(crystals(activity)));
        waitFor(TestCheckout::ownsNothing);
    }

    @Test
    public void premiumAndBundleSlotsAreBoughtOnTheirTabs() throws Exception {
        GeneralClient alice = run.client("alice");
        alice.createBundle();
        run.signIn("alice");
        ProductsActivity activity = open("slots_products");
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        payAtCheckout();

        buy(pager, "slot");
        waitFor(() -> alice.getBundleInfo().getData().getJSONObject("bundleState").getJSONObject("bundle").getInt("maxSlots") == 3);
        buy(pager, "day");
        waitFor(() -> alice.getEntities("userAccessLevelProperties").getData().getJSONObject("entities")
                .getJSONObject("userAccessLevelProperties").getString("accessLevelState").contains("\"actualAccessLevel\":1"));
        waitFor(TestCheckout::ownsNothing);
    }

    @Test
    public void anUnpaidPurchaseCreditsNothing() throws Exception {
        run.signIn("alice");
        ProductsActivity activity = open(null);

        buy(activity.findViewById(R.id.view_pager), "x500");
        Thread.sleep(500);
        waitFor(() -> true);

        assertEquals("100", crystals(activity));
        assertTrue(TestCheckout.ownsNothing());
    }
}

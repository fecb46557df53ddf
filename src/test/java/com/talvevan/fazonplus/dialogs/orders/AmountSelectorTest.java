package com.talvevan.fazonplus.dialogs.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dorteza.android.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The amount of an order stays within its bounds and its price is the amount times the rate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmountSelectorTest {

    private static final class Shown extends AmountSelector {
        int amount = -1;
        int price = -1;
        boolean inRange = true;
        boolean increase;
        boolean decrease;

        Shown(int min, int max, int rate) {
            super(min, max, rate, "AmountSelectorTest", "amount_selector_test");
        }

        @Override public void setIncreaseEnabled(boolean enabled) { increase = enabled; }
        @Override public void setDecreaseEnabled(boolean enabled) { decrease = enabled; }
        @Override public void showAmount(int amount) { this.amount = amount; }
        @Override public void showPrice(int price) { this.price = price; }
        @Override public void setInRange(boolean inRange) { this.inRange = inRange; }
    }

    @Before
    public void context() {
        AppContext.setContext(RuntimeEnvironment.application);
        RuntimeEnvironment.application.getSharedPreferences("amount_selector_test", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void anAmountOutOfBoundsIsStoredAtTheBoundAndFlaggedAndTheSteppersStopThere() {
        Shown selector = new Shown(5, 20, 3);
        selector.start();
        assertEquals(5, selector.amount);
        assertEquals(15, selector.price);
        assertFalse(selector.decrease);

        selector.setAmount(50);
        assertEquals(20, selector.getAmount());
        assertEquals(60, selector.price);
        assertFalse(selector.inRange);
        assertFalse(selector.increase);

        selector.decrease(4);
        assertEquals(16, selector.amount);
        assertTrue(selector.inRange);
        assertTrue(selector.increase);

        // A later dialog with a lower maximum starts from the stored amount clamped to it.
        assertEquals(10, new Shown(5, 10, 3).getAmount());
    }
}

package com.talvevan.fazonplus;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "hdpi")
public class ScreenDimensTest {

    @Test
    public void sizesFollowTheDensityAndColoursCarryTheirTruncatedAlpha() {
        // At density 1.5: 16dp is 24px, 3dp (4.5px) rounds to 5 while 1dpf keeps 1.5.
        assertEquals(24, ScreenDimens.INSTANCE.get16dp());
        assertEquals(5, ScreenDimens.INSTANCE.get3dp());
        assertEquals(1.5f, ScreenDimens.INSTANCE.get1dpf(), 0f);
        // 255 * .5 = 127.5 and 255 * .1 = 25.5 keep 127 and 25.
        assertEquals(0x7FFFFFFF, ScreenDimens.white50);
        assertEquals(0x19000000, ScreenDimens.black10);
    }
}

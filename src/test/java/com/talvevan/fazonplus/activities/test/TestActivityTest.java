package com.talvevan.fazonplus.activities.test;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.talvevan.fazonplus.SignedInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest extends SignedInTest {
    @Test
    public void withAnAccountTheBlankTestLayoutIsShown() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();

        ViewGroup content = screen.findViewById(android.R.id.content);
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
    }
}

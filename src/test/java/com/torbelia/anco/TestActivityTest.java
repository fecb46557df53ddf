package com.torbelia.anco;

import static com.talvevan.fazonplus.SignedInApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestActivityTest {

    @Test
    public void theDemoShowsItsTextButtonImageAndAThreeColumnGrid() {
        TestActivity demo = Robolectric.buildActivity(TestActivity.class).setup().get();

        ViewGroup root = (ViewGroup) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("Hello World", "Click me")));
        RecyclerView grid = (RecyclerView) root.getChildAt(3);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }
}

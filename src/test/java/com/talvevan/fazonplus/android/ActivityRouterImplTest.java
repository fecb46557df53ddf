package com.talvevan.fazonplus.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvevan.fazonplus.activities.gaining.GainingActivity;
import com.talvevan.fazonplus.activities.giftCode.GiftCodeActivity;
import com.talvevan.fazonplus.StartedAppTest;
import com.talvevan.fazonplus.activities.main.MainScreen;
import com.talvevan.fazonplus.activities.products.ProductsActivity;
import com.talvevan.fazonplus.activities.viewsTasks.ManualViewTasksActivity;
import com.talvevan.fazonplus.activities.viewsTasksIntro.ViewsTasksIntroActivity;
import com.talvevan.fazonplus.base.UserFragmentsActivity;
import com.talvevan.fazonplus.fragments.karma.KarmaFragment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityRouterImplTest extends StartedAppTest {
    private ActivityRouterImpl router;

    @Before
    public void newRouter() throws Exception {
        router = new ActivityRouterImpl(MainScreen.app().getSessionManager(), MainScreen.app().getAnalytics());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void commandsWaitWhileNoScreenIsInFrontAndRunOnTheNextOneInOrder() {
        Activity first = activity();
        router.attachActivity(first);
        router.detachActivity(activity());
        router.detachActivity(first);
        router.openSlots();
        router.openProducts(ActivityRouter.ProductsType.SLOTS);
        assertNull(started(first));

        Activity next = activity();
        router.attachActivity(next);
        Set<String> opened = new HashSet<>(Arrays.asList(started(next).getComponent().getClassName(), started(next).getComponent().getClassName()));
        assertEquals(new HashSet<>(Arrays.asList(GiftCodeActivity.class.getName(), ProductsActivity.class.getName())), opened);
        assertNull(started(next));
    }

    @Test
    public void screenKeysOpenTheirScreensAndUnknownOrIncompleteOnesNothing() {
        Activity front = activity();
        router.attachActivity(front);

        router.navigateTo("KARMA_STATISTICS");
        Intent karma = started(front);
        assertEquals(UserFragmentsActivity.class.getName(), karma.getComponent().getClassName());
        assertEquals(KarmaFragment.class.getName(), karma.getStringExtra("fragment_class_name"));

        router.navigateTo("no_such_screen");
        router.navigateTo("gaining");
        assertNull(started(front));

        Bundle account = new Bundle();
        account.putString("namespace", "ns");
        account.putString("userName", "Alice");
        router.navigateTo("gaining", account);
        Intent gaining = started(front);
        assertEquals(GainingActivity.class.getName(), gaining.getComponent().getClassName());
        assertEquals("Alice", gaining.getStringExtra("user_name"));
        assertEquals("ns", gaining.getStringExtra("namespace"));
    }

    @Test
    public void viewsTasksOpenTheirIntroUntilTheManualScreenWasOpenedOnce() {
        Activity front = activity();
        router.attachActivity(front);

        router.showProgress();
        Intent intro = started(front);
        assertEquals(ViewsTasksIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, intro.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);

        router.restartActivity();
        assertEquals(ManualViewTasksActivity.class.getName(), started(front).getComponent().getClassName());
        router.showProgress();
        assertEquals(ManualViewTasksActivity.class.getName(), started(front).getComponent().getClassName());
    }
}

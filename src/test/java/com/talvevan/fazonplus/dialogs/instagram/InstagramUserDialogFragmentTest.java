package com.talvevan.fazonplus.dialogs.instagram;

import static com.talvevan.fazonplus.SignedInApp.shows;
import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.main.fragments.tabs.posts.PostsFragment;
import com.talvevan.fazonplus.activities.main.fragments.tabs.posts.PostsFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstagramUserDialogFragmentTest extends SignedInTest {
    @Test
    public void theProfileBarOpensTheShownProfilesCard() throws Exception {
        // bob follows alice on the site
        run.site("bob", "api/users/alice/follow");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PostsFragment tab = PostsFragmentTest.postsTab(activity);
        tab.getView().findViewById(R.id.profile_layout).performClick();

        InstagramUserDialogFragment[] card = new InstagramUserDialogFragment[1];
        waitFor(() -> (card[0] = (InstagramUserDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(InstagramUserDialogFragment.class.getName())) != null && card[0].getDialog() != null);
        Dialog dialog = card[0].getDialog();
        waitFor(() -> shows(dialog.getWindow().getDecorView(), "@alice"));
        assertTrue(SignedInApp.texts(dialog.getWindow().getDecorView()).toString(),
                shows(dialog.getWindow().getDecorView(), "1") && shows(dialog.getWindow().getDecorView(), "4"));
    }
}

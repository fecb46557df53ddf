package com.talvevan.fazonplus.activities.addFaveUser;

import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.base.UserFragmentsActivity;
import com.talvevan.fazonplus.fragments.transfer.TransferCrystalsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A favourite user added by profile link, then offered as a receiver on the transfer screen. */
@RunWith(RobolectricTestRunner.class)
public class AddFaveUserActivityTest extends SignedInTest {
    private static <T extends Fragment> T shown(AddFaveUserActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private AddFaveUserActivity enter(String link) {
        AddFaveUserActivity activity = Robolectric.buildActivity(AddFaveUserActivity.class,
                new Intent(RuntimeEnvironment.application, AddFaveUserActivity.class)).setup().get();
        EnterFaveUserLinkFragment enter = shown(activity, EnterFaveUserLinkFragment.class);
        ((EditText) enter.getView().findViewById(R.id.short_link_edit_text)).setText(link);
        enter.getView().findViewById(R.id.next_floating_button).performClick();
        return activity;
    }

    @Test
    public void aFavouriteAddedByProfileLinkIsStoredAndOfferedAsAReceiver() {
        AddFaveUserActivity activity = enter("https://instagram.com/bob/");
        waitFor(() -> shown(activity, ConfirmFaveUserFragment.class) != null);
        ConfirmFaveUserFragment confirm = shown(activity, ConfirmFaveUserFragment.class);
        waitFor(() -> SignedInApp.shows(confirm.getView(), "bob"));

        confirm.getView().findViewById(R.id.next_floating_button).performClick();

        waitFor(activity::isFinishing);
        Intent intent = UserFragmentsActivity.Companion.createIntent(
                new Intent(RuntimeEnvironment.application, UserFragmentsActivity.class), TransferCrystalsFragment.class, null);
        UserFragmentsActivity transfers = Robolectric.buildActivity(UserFragmentsActivity.class, intent).setup().get();
        waitFor(() -> SignedInApp.shows(transfers.findViewById(R.id.recyclerView), "bob"));
    }

    @Test
    public void aLinkOfNoProfileShowsTheMessageAndStaysOnTheLinkStep() {
        AddFaveUserActivity activity = enter("nobody");

        String message = activity.getString(R.string.msg_something_went_wrong);
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()) || SignedInApp.shows(activity.getWindow().getDecorView(), message));
        assertNull(shown(activity, ConfirmFaveUserFragment.class));
        assertFalse(activity.isFinishing());
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.talvevan.fazonplus.fragments.authenticationSick.MvpAuthenticationSickView;
import com.talvevan.fazonplus.fragments.authenticationSick.MvpAuthenticationSickView$$State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "sick" screen's status spinner: show and hide share one tag, so a view that comes back
 * (after rotation) replays only the latest of the two.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleStateStrategyTest {

    @Test
    public void viewAttachedLaterGetsOnlyTheLatestCommandOfATag() {
        MvpAuthenticationSickView$$State state = new MvpAuthenticationSickView$$State();
        RecordingView first = new RecordingView();
        state.attachView(first);
        state.showStatusUpdating();
        state.setMessage("checking");
        state.hideStatusUpdating();
        state.detachView(first);

        RecordingView second = new RecordingView();
        state.attachView(second);

        assertEquals(Arrays.asList("show", "message checking", "hide"), first.calls);
        assertEquals(Arrays.asList("message checking", "hide"), second.calls);
    }

    private static class RecordingView implements MvpAuthenticationSickView {
        final List<String> calls = new ArrayList<>();

        @Override public void showStatusUpdating() { calls.add("show"); }
        @Override public void hideStatusUpdating() { calls.add("hide"); }
        @Override public void setBackPressEnabled(boolean enabled) { calls.add("back " + enabled); }
        @Override public void setButtonEnabled(boolean isEnabled) { calls.add("button " + isEnabled); }
        @Override public void setMessage(String message) { calls.add("message " + message); }
        @Override public void setButtonTimeout(long timeoutMillis) { calls.add("timeout " + timeoutMillis); }
    }
}

package com.talvevan.fazonplus.activities.main.fragments.tabs.posts;

import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import appserver.Site;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.activities.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostsFragmentTest extends SignedInTest {
    private PostsFragment tab;

    @Before
    public void openPostsTab() throws Exception {
        tab = postsTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** The posts tab as the main screen first shows it, once it shows the profile's posts. */
    public static PostsFragment postsTab(MainActivity activity) {
        Fragment[] tab = new Fragment[1];
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    tab[0] = child instanceof PostsFragment && child.getView() != null ? child : tab[0];
                }
            }
            return tab[0] != null && ((RecyclerView) tab[0].getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0;
        });
        return (PostsFragment) tab[0];
    }

    /** Searches a profile by what is typed in the search field. */
    public static void search(PostsFragment tab, String link) {
        ((EditText) tab.getView().findViewById(R.id.search_edit_text)).setText(link);
        tab.getView().findViewById(R.id.search_button).performClick();
    }

    @Test
    public void showsTheSignedInProfilesPostsThenAProfileSearchedByLink() {
        RecyclerView posts = tab.getView().findViewById(R.id.recycler_view);
        TextView shortLink = tab.getView().findViewById(R.id.short_link_text_view);
        waitFor(() -> posts.getAdapter().getItemCount() == 4);
        assertEquals("@alice", shortLink.getText().toString());

        search(tab, "https://site/bob/");
        waitFor(() -> shortLink.getText().toString().equals("@bob") && posts.getAdapter().getItemCount() == 2);

        tab.getView().findViewById(R.id.clear_user_button).performClick();
        waitFor(() -> shortLink.getText().toString().equals("@alice") && posts.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aProfileOfMorePostsThanASitePagePagesOnAsTheListIsScrolledToItsEnd() {
        Site.User frank = run.server.site().addUser("frank", "frank-pass", true, false);
        for (int i = 1; i <= 14; i++) {
            run.server.site().addPost(frank, "f" + i, 1000000L * i, false);
        }
        search(tab, "frank");
        RecyclerView posts = tab.getView().findViewById(R.id.recycler_view);
        waitFor(() -> posts.getAdapter().getItemCount() >= 12);

        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        // The end can come into view before the tab learns that a next page exists, so the list
        // is nudged, as a user scrolls again, until the page shows.
        waitFor(() -> {
            posts.scrollBy(0, -1);
            posts.scrollBy(0, 1);
            return posts.getAdapter().getItemCount() == 14;
        });
    }

    @Test
    public void aProfileTheSiteDoesNotHaveKeepsTheShownOneAndMarksTheSearch() {
        search(tab, "nobody");
        EditText field = tab.getView().findViewById(R.id.search_edit_text);
        waitFor(() -> field.getError() != null);
        assertEquals("No such profile", field.getError().toString());
        assertEquals("@alice", ((TextView) tab.getView().findViewById(R.id.short_link_text_view)).getText().toString());
    }
}

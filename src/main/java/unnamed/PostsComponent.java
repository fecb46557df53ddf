/*
 * Gives access to the posts presenter, the Instagram user dialog navigator and the account info,
 * and hands out InstagramPostComponent builders. Its own Builder takes no modules.
 */
package unnamed;

import com.talvevan.fazonplus.activities.main.fragments.tabs.posts.MvpPostsPresenter;
import com.talvevan.fazonplus.dialogs.instagram.InstagramUserDialogNavigator;
import com.talvevan.fazonplus.model.account.AccountInfo;

public interface PostsComponent {

    MvpPostsPresenter getPostsPresenter();

    InstagramUserDialogNavigator getInstagramDialog();

    AccountInfo getAccountInfo();

    InstagramPostComponent.Builder getInstagramBuilder();

    interface Builder {

        PostsComponent build();
    }
}

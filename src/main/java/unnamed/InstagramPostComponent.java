package unnamed;

import com.talvevan.fazonplus.dialogs.post.MvpInstagramPostPresenter;

/**
 * Graph of one opened post dialog; the module fixes the posts the dialog opens.
 */
public interface InstagramPostComponent {

    MvpInstagramPostPresenter getInstagramPostPresenter();

    interface Builder {

        Builder instagramPostModule(InstagramPostModule module);

        InstagramPostComponent build();
    }
}

package unnamed;

import com.talvevan.fazonplus.activities.addAccount.fragments.authentication.server.MvpServerAttachAccountPresenter;
import com.talvevan.fazonplus.activities.addAccount.fragments.authentication.webView.MvpWebViewAttachAccountPresenter;
import com.talvevan.fazonplus.activities.addAccount.fragments.confirm.MvpConfirmAttachableAccountPresenter;
import com.talvevan.fazonplus.navigation.AppNavigator;

/**
 * Graph of one attach flow (web view, server, confirm), bound to the flow's local router; the
 * account signed in last waits in the flow's authentication buffer until it is confirmed.
 */
public interface AttachAccountComponent {

    AppNavigator getNavigator();

    MvpWebViewAttachAccountPresenter webViewPresenter();

    MvpServerAttachAccountPresenter getServerAttachAccountPresenter();

    MvpConfirmAttachableAccountPresenter confirmPresenter();

    interface Builder {

        Builder localRouterHolder(LocalRouterHolder localRouterHolder);

        AttachAccountComponent build();
    }
}

/*
 * Builds the post dialog presenter, combining the OpenPostsRequest given at construction with the
 * repositories, interactors and helpers passed in on each call.
 */
package unnamed

import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.android.ResourceProvider
import com.talvevan.fazonplus.dialogs.post.MvpInstagramPostPresenter
import com.talvevan.fazonplus.dialogs.post.OpenPostsRequest
import com.talvevan.fazonplus.helpers.MessageDisplay
import com.talvevan.fazonplus.interactors.PostDataInteractor
import com.talvevan.fazonplus.interactors.ExecuteInteractor
import com.talvevan.fazonplus.interactors.ProcessInteractor
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository

/**
 * request is the module's only state and stays fixed for its lifetime.
 */
class InstagramPostModule(private val request: OpenPostsRequest) {

    /**
     * request is inserted fifth, and the access-level repository moves ahead of both order
     * interactors to match the presenter constructor. Each call returns a new presenter holding
     * the same request.
     */
    @JvmSuppressWildcards
    fun createInstagramPostPresenter(
            serverPropertiesRepository: ServerPropertiesRepository,
            createLikesOrderInteractor: ExecuteInteractor,
            createViewsOrderInteractor: ProcessInteractor,
            accessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
            repository: PostsDao,
            resourcesManager: ResourceProvider,
            rxBus: com.torbelia.rxbus.RxBus,
            activityRouter: ActivityRouter,
            getPostInteractor: PostDataInteractor,
            toastHelper: MessageDisplay): MvpInstagramPostPresenter = MvpInstagramPostPresenter(
            serverPropertiesRepository,
            accessLevelPropertiesRepository,
            createLikesOrderInteractor,
            createViewsOrderInteractor,
            request,
            repository,
            resourcesManager,
            rxBus,
            activityRouter,
            getPostInteractor,
            toastHelper)
}

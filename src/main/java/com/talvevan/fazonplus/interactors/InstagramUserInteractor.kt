/*
 * Runs two background loads of posts for one shortLink and publishes their progress through a
 * shared state store. clearPost fetches user data from the api, saves the user info, then inserts
 * its posts; refreshPost asks the posts DAO to load posts with the api. Each load sets its flag in
 * the state before launching on the IO dispatcher under the app-wide job. Its completion handler
 * then reports any error and clears the flag. Callers read results through isLoadingPost and
 * observePost, which come from the DAO rather than from the state.
 */
package com.talvevan.fazonplus.interactors

import android.arch.lifecycle.LiveData
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.di.AppComponent
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.user.InstagramUserData
import com.talvevan.fazonplus.repositories.InstagramUserInfoRepository
import com.talvevan.fazonplus.storages.posts.SimplePostEntity
import com.talvevan.fazonplus.storages.users.InstagramUserInfoMapper
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Flowable
import kotlinx.coroutines.experimental.launch
import unnamed.CoroutinesPoolsProvider
import android.arch.paging.PagedList
import unnamed.PostsDao

class InstagramUserInteractor(
    private val api: Api,
    private val repository: PostsDao,
    private val pools: CoroutinesPoolsProvider,
    private val lifecycle: AppComponent,
    private val schedulersProvider: RxSourceProvider,
    private val errorsHandler: ErrorsHandler,
    private val instagramUserInfoRepository: InstagramUserInfoRepository,
    stateHolderFactory: StateStoreFactory
) : SimplePostsStore, StateProvider<SimplePostsStore.State> {

    /**
     * Starts from INITIAL; the refreshing and loading flags in it keep a second load of the same
     * kind from starting.
     */
    override val stateHolder = stateHolderFactory.createStateStore(SimplePostsStore.State.INITIAL)

    @Synchronized
    override fun clearPost(shortLink: String) {
        if (stateHolder.state.refreshing) return

        // The flag is set before launching, so a concurrent call already sees refreshing.
        stateHolder.updateState { it.copy(refreshing = true) }
        launch(pools.ioDispatcher + lifecycle.job) {
            val result = api.getUserData(shortLink)
            // A failed result throws, which ends the coroutine and reaches the completion handler
            // below, so nothing is saved.
            if (!result.isOk()) throw OtherJsMethodResultException(result)

            val data = result.data
            val userData = InstagramUserData.of(data)

            instagramUserInfoRepository.saveUserInfo(
                InstagramUserInfoMapper.toEntity(userData)
            )

            // Posts are keyed by the shortLink in the parsed user data, not by the method's
            // argument.
            repository.insertPosts(
                userData.core.shortLink,
                userData.postsPack
            )
        }.invokeOnCompletion { e ->
            // Called on every completion; the error is null when the load succeeded
            if (e != null) errorsHandler.handleError(e)
            stateHolder.updateState { it.copy(refreshing = false) }
        }
    }

    override fun isLoadingPost(shortLink: String): Flowable<Boolean> {
        return repository.hasPosts(shortLink)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)!!
    }

    override fun observePost(shortLink: String): LiveData<PagedList<SimplePostEntity>> {
        return repository.observePosts(shortLink, 48, 48)
    }

    @Synchronized
    override fun refreshPost(shortLink: String) {
        // clearPost checks only refreshing, so it can still start while a load is running.
        if (stateHolder.state.loading || stateHolder.state.refreshing) return

        stateHolder.updateState { it.copy(loading = true) }
        launch(pools.ioDispatcher + lifecycle.job) {
            repository.loadPosts(api, shortLink)
        }.invokeOnCompletion { e ->
            if (e != null) errorsHandler.handleError(e)
            stateHolder.updateState { it.copy(loading = false) }
        }
    }

    companion object

}

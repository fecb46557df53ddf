/*
 * Returns a user profile entity for a short link as an Rx Single, taken from the local repository,
 * from the API, or from the repository with the API as fallback. Which source is used depends on
 * the request flags. Whenever data comes from the API, the mapped entity is saved and the posts
 * pack is written to the posts DAO for the same short link. The work runs on the io scheduler and
 * results arrive on the main scheduler. Errors go to the errors handler unless the request asks to
 * skip them.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.user.InstagramUserData
import com.talvevan.fazonplus.repositories.InstagramUserInfoRepository
import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity
import com.talvevan.fazonplus.storages.users.InstagramUserInfoMapper
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Single
import unnamed.PostsDao

class GetInstagramUserInfoInteractor(
    private val api: Api,
    private val schedulersProvider: RxSourceProvider,
    private val errorsHandler: ErrorsHandler,
    private val instagramUserInfoRepository: InstagramUserInfoRepository,
    private val postsRepository: PostsDao,
    private val userMessagesBus: UserMessagesBus
) : InstagramUserInfoInteractor {

    override fun execute(request: GetInstagramUserInfoRequest): Single<InstagramUserInfoEntity> =
        single {
                // Branch order matters: useOnlyCache wins over refreshProfile, so a request with
                // both set never calls the API.
                when {
                    // A missing cache entry fails the Single with IllegalArgumentException, which
                    // then passes through doOnError like any other error.
                    request.useOnlyCache -> instagramUserInfoRepository.getUserInfo(request.shortLink)
                        ?: throw IllegalArgumentException()
                    // The API is called even when a cached entry exists, and its result overwrites
                    // the stored one.
                    request.refreshProfile -> {
                        val stringData = requestUserData(request.shortLink)
                        InstagramUserInfoMapper.toEntity(stringData)
                            .also {
                                instagramUserInfoRepository.saveUserInfo(it)
                                // invalidatePosts chooses insertPosts, otherwise updatePosts;
                                // either way the posts pack from the same API response is used.
                                if (request.invalidatePosts) {
                                    postsRepository.insertPosts(
                                        request.shortLink,
                                        stringData.postsPack
                                    )
                                } else {
                                    postsRepository.updatePosts(
                                        request.shortLink,
                                        stringData.postsPack
                                    )
                                }
                            }
                    }
                    else ->
                        instagramUserInfoRepository.getUserInfo(request.shortLink)
                            ?: requestUserData(request.shortLink).let { userData ->
                                InstagramUserInfoMapper.toEntity(userData)
                                    .also {
                                        // This branch is reached only on a cache miss, so a cached
                                        // profile is returned without touching the posts DAO.
                                        instagramUserInfoRepository.saveUserInfo(it)
                                        if (request.invalidatePosts) {
                                            postsRepository.insertPosts(
                                                request.shortLink,
                                                userData.postsPack
                                            )
                                        } else {
                                            postsRepository.updatePosts(
                                                request.shortLink,
                                                userData.postsPack
                                            )
                                        }
                                    }
                            }
                }
            }
            .doOnError {
                // skipErrors only silences the handler; the subscriber still receives the error.
                if (!request.skipErrors) {
                    errorsHandler.handleError(it)
                }
            }
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)

    /**
     * A response that is not ok throws OtherJsMethodResultException inside the single block, so it
     * fails the Single instead of mapping the data.
     */
    private fun requestUserData(shortLink: String): InstagramUserData =
        api.getUserData(shortLink).let {
            if (!it.isOk) throw OtherJsMethodResultException(it)
            InstagramUserData.of(it.data)
        }
}

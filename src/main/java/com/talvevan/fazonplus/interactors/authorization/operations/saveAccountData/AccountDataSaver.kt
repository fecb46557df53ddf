/*
 * Saves a newly authorized account's data to seven stores as one all-or-nothing sequence: user
 * info, posts, the account record, cookies, bundle state, access level and points. Each store gets
 * one step with a forward write and an undo. CompensatingTransaction runs the steps in the order
 * they are added. If a write throws, the undo for that step runs first, then the undos for the
 * earlier steps, newest first, and the error is rethrown. So execute returns a Result only when
 * every store has been written.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.saveAccountData

import com.talvevan.fazonplus.repositories.common.valueStorage.drop
import com.talvevan.fazonplus.repositories.common.valueStorage.dropBlocking
import com.talvevan.fazonplus.gainersettings.GainingService as GainingService2
import com.talvevan.fazonplus.model.user.InstagramUserData
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider
import com.talvevan.fazonplus.repositories.InstagramUserInfoRepository
import com.talvevan.fazonplus.repositories.UserAccessLevelRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository2
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository
import com.talvevan.fazonplus.repositories.accounts.exceptions.NotFoundAccountException
import com.talvevan.fazonplus.storages.posts.PostMapper
import com.talvevan.fazonplus.storages.posts.PostsDao
import com.talvevan.fazonplus.storages.users.InstagramUserInfoMapper

internal class AccountDataSaver(
    private val accountsRepository: AccountsRepository,
    private val gainingServiceHelper: GainingService2,
    private val bundleStateRepository: AccountsBundleRepositoryProvider,
    private val userPointsStorageFactory: UserPointsRepository2,
    private val userAccessLevelPropertiesStorageFactory: UserAccessLevelRepository,
    private val instagramUserInfoRepository: InstagramUserInfoRepository,
    private val postsDAO: PostsDao
) : PreservationAccountDataUseCase {

    override fun execute(
        request: PreservationAccountDataUseCase.Request
    ): PreservationAccountDataUseCase.Result {
        val accountInfo = request.account
        // The namespace keys the cookie, access-level and points storages, while shortLink keys
        // the user-info delete and the posts.
        val user = accountInfo.namespace
        // In each step, onSuccess is the forward write and perform is its undo; the undo runs only
        // if this step or a later one throws.
        CompensatingTransaction()
            .addStep(
                object : SaveAccountDataCallback {
                    override fun onSuccess() {
                        instagramUserInfoRepository.saveUserInfo(
                            InstagramUserInfoMapper.toEntity(
                                InstagramUserData(
                                    request.instagramUserDataCore,
                                    request.posts
                                )
                            )
                        )
                    }

                    override fun perform() {
                        // The undo deletes user info by the account's shortLink.
                        instagramUserInfoRepository.deleteUserInfo(accountInfo.shortLink)
                    }
                }
            )
            .addStep(
                object : SaveAccountDataCallback {
                    override fun onSuccess() {
                        // Posts for this shortLink are cleared before the new ones are inserted,
                        // and the undo below makes the same delete call without re-inserting.
                        postsDAO.deletePostsBefore(request.account.shortLink)
                        val posts = request.posts.let {
                            PostMapper.toEntities(request.account.shortLink, it)
                        }
                        postsDAO.insertPosts(posts)
                    }

                    override fun perform() {
                        postsDAO.deletePostsBefore(request.account.shortLink)
                    }
                }
            )
            .addStep(
                object : SaveAccountDataCallback {
                    override fun onSuccess() {
                        accountsRepository.saveAccount(request.account)
                    }

                    override fun perform() {
                        // An account that is not found during the undo is only logged, so this
                        // undo finishes without throwing.
                        try {
                            accountsRepository.removeAccount(request.account)
                        } catch (e: NotFoundAccountException) {
                            e.printStackTrace()
                        }
                    }
                }
            )
            .addStep(
                object : SaveAccountDataCallback {
                    override fun onSuccess() {
                        // There is one saveState call per cookie entry, so an empty map writes
                        // nothing; the undo removes the whole user in one call, not key by key.
                        request.cookies.forEach { (key, value) ->
                            gainingServiceHelper.saveState(user, key, value)
                        }
                    }

                    override fun perform() {
                        gainingServiceHelper.removeUser(user)
                    }
                }
            )
            .addStep(
                object : SaveAccountDataCallback {
                    // The bundle is read from the request when this step object is built, before
                    // the transaction executes.
                    private val bundle = request.bundle

                    override fun onSuccess() {
                        bundleStateRepository.store(bundle)
                    }

                    override fun perform() {
                        // The undo clears the bundle repository through the blocking drop, with no
                        // user key, unlike the per-user storages around it.
                        bundleStateRepository.dropBlocking()
                    }
                }
            )
            .addStep(
                object : SaveAccountDataCallback {
                    override fun onSuccess() {
                        // The storage is looked up again in the undo, so store and drop both
                        // resolve through the same namespace.
                        userAccessLevelPropertiesStorageFactory.getStorage(user)
                            .store(
                                request.userAccessLevelProperties
                            )
                    }

                    override fun perform() {
                        userAccessLevelPropertiesStorageFactory.getStorage(user).drop()
                    }
                }
            )
            .addStep(
                object : SaveAccountDataCallback {
                    override fun onSuccess() {
                        userPointsStorageFactory.getStorage(user).store(request.userPoints)
                    }

                    override fun perform() =
                        userPointsStorageFactory.getStorage(user).drop()
                }
            )
            .execute()
        // Execution reaches this line only after every onSuccess has returned; the Result wraps
        // the same request unchanged.
        return PreservationAccountDataUseCase.Result(request)
    }
}

/*
 * Loads an Instagram user's info and posts for one short link and pushes them to the dialog view.
 * On the first view attach it runs the interactor and chains a DAO lookup of the user's posts
 * through ContentLoader. It shows the loading placeholder on subscription. It then sends the
 * user-and-posts pair to the view or, on any error, tells the view to exit.
 */
package com.talvevan.fazonplus.dialogs.instagram

import com.arellomobile.mvp.InjectViewState
import com.talvevan.fazonplus.interactors.GetInstagramUserInfoRequest
import com.talvevan.fazonplus.interactors.InstagramUserInfoInteractor
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.storages.posts.SimplePostEntity
import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Single
import unnamed.PostsDao
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

@InjectViewState
class MvpInstagramUserDialogPresenter(
        private val shortLink: String,
        private val getInstagramUserDataInteractor: InstagramUserInfoInteractor,
        private val schedulersProvider: RxSourceProvider,
        private val postsRepository: PostsDao
) : MvpRxPresenter<MvpInstagramUserDialogView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        val single = getInstagramUserDataInteractor
                .execute(GetInstagramUserInfoRequest(
                        shortLink, true
                ))
                .flatMap(ContentLoader())
                .doOnSubscribe(Consumer { viewState.showContent() })

        // An error from either the interactor or the DAO lookup ends in exit, which dismisses the
        // dialog.
        subscribeSingleWithError(single, { viewState.showUserData(it) },
                { viewState.exit() })
    }

    private inner class ContentLoader :
            Function<InstagramUserInfoEntity, Single<Pair<InstagramUserInfoEntity, List<SimplePostEntity>>>> {
        override fun apply(userInfo: InstagramUserInfoEntity):
                Single<Pair<InstagramUserInfoEntity, List<SimplePostEntity>>> {
            // Runs the DAO query on the IO scheduler and switches back to the main scheduler
            // before the view is touched. Posts are fetched by the short link carried in userInfo,
            // not by the presenter's own shortLink.
            return single {
                userInfo to postsRepository.getSimplePosts(userInfo.shortLink, 12)
            }
                    .subscribeOn(schedulersProvider.ioScheduler)
                    .observeOn(schedulersProvider.mainScheduler)!!
        }
    }
}

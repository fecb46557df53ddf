/*
 * Holds the interactor, the posts DAO and the schedulers, so the fragment can build a presenter
 * from just the short link it reads at runtime. Each createPresenter call returns a new presenter.
 */
package com.talvevan.fazonplus.dialogs.instagram

import com.talvevan.fazonplus.interactors.InstagramUserInfoInteractor
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import unnamed.PostsDao

class InstagramUserPresenterFactory(
    private val getInstagramUserDataInteractor: InstagramUserInfoInteractor,
    private val postsRepository: PostsDao,
    private val schedulersProvider: RxSourceProvider
) {
    fun createPresenter(shortLink: String) =
            MvpInstagramUserDialogPresenter(
                    shortLink,
                    getInstagramUserDataInteractor,
                    schedulersProvider,
                    postsRepository
            )
}

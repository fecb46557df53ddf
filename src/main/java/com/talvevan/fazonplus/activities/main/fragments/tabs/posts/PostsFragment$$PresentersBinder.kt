package com.talvevan.fazonplus.activities.main.fragments.tabs.posts

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PostsFragment$$PresentersBinder` : PresenterBinder<PostsFragment>() {

    override fun getPresenterFields(): List<PresenterField<PostsFragment>> {
        return mutableListOf<PresenterField<PostsFragment>>().apply {
            add(PresenterBinding())
        }
    }

    inner class PresenterBinding : PresenterField<PostsFragment>("presenter", PresenterType.LOCAL, null, MvpPostsPresenter::class.java) {

        override fun bind(target: PostsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpPostsPresenter
        }

        override fun providePresenter(target: PostsFragment): MvpPresenter<*> = target.providePresenter()
    }
}

package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `DashboardFragment$$PresentersBinder` : PresenterBinder<DashboardFragment>() {

    override fun getPresenterFields(): List<PresenterField<DashboardFragment>> {
        return mutableListOf<PresenterField<DashboardFragment>>().apply {
            add(FeedPresenterBinding())
            add(MessagesPresenterBinding())
        }
    }

    inner class FeedPresenterBinding : PresenterField<DashboardFragment>("feedPresenter", PresenterType.LOCAL, null, MvpDashboardPresenter::class.java) {

        override fun bind(target: DashboardFragment, presenter: MvpPresenter<*>) {
            target.feedPresenter = presenter as MvpDashboardPresenter
        }

        override fun providePresenter(target: DashboardFragment): MvpPresenter<*> = target.provideFeedPresenter()
    }

    inner class MessagesPresenterBinding : PresenterField<DashboardFragment>("messagesPresenter", PresenterType.LOCAL, null, MvpMessagesPresenter::class.java) {

        override fun bind(target: DashboardFragment, presenter: MvpPresenter<*>) {
            target.messagesPresenter = presenter as MvpMessagesPresenter
        }

        override fun providePresenter(target: DashboardFragment): MvpPresenter<*> = target.provideMessagesPresenter()
    }
}

package com.talvevan.fazonplus.activities.extraTasks.fragments

import com.arellomobile.mvp.d
import com.arellomobile.mvp.g
import com.arellomobile.mvp.presenter.PresenterType
import java.util.ArrayList

/**
 * Binds the fragment's presenter field. The list holds exactly one binding, for the field named
 * "presenter".
 */
open class `ExtraTasksFragment$$PresentersBinder` : g<ExtraTasksFragment>() {

    override fun a(): MutableList<com.arellomobile.mvp.presenter.a<ExtraTasksFragment>> {
        val list = ArrayList<com.arellomobile.mvp.presenter.a<ExtraTasksFragment>>()
        list.add(TapjoyPresenterBinding())
        return list
    }

    open inner class TapjoyPresenterBinding : com.arellomobile.mvp.presenter.a<ExtraTasksFragment>("presenter", PresenterType.LOCAL, null, MvpTapjoyPresenter::class.java) {
        override fun a(fragment: ExtraTasksFragment, presenter: d<*>) {
            setPresenter(fragment, presenter)
        }

        override fun b(fragment: ExtraTasksFragment): d<*> {
            return getPresenter(fragment)
        }

        fun setPresenter(fragment: ExtraTasksFragment, presenter: d<*>) {
            // The cast throws ClassCastException if the presenter given is not an
            // MvpTapjoyPresenter.
            fragment.presenter = presenter as MvpTapjoyPresenter
        }

        fun getPresenter(fragment: ExtraTasksFragment): d<*> {
            // Every call goes through createPresenter, which takes the presenter from
            // accountComponent.
            return fragment.createPresenter()
        }

    }

}

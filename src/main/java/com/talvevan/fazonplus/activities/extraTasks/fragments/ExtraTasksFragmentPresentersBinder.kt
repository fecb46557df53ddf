/*
 * Tells Moxy that ExtraTasksFragment has one presenter field named "presenter", of type LOCAL with
 * a null tag, holding an MvpTapjoyPresenter. Moxy creates the presenter through providePresenter,
 * which calls fragment.createPresenter, and injects it through bind, which assigns it to the
 * fragment's lateinit field.
 */
package com.talvevan.fazonplus.activities.extraTasks.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterType
import java.util.ArrayList

open class `ExtraTasksFragment$$PresentersBinder` : PresenterBinder<ExtraTasksFragment>() {

    override fun getPresenterFields(): MutableList<com.arellomobile.mvp.presenter.PresenterField<ExtraTasksFragment>> {
        val list = ArrayList<com.arellomobile.mvp.presenter.PresenterField<ExtraTasksFragment>>()
        list.add(TapjoyPresenterBinding())
        return list
    }

    open inner class TapjoyPresenterBinding : com.arellomobile.mvp.presenter.PresenterField<ExtraTasksFragment>("presenter", PresenterType.LOCAL, null, MvpTapjoyPresenter::class.java) {
        override fun bind(fragment: ExtraTasksFragment, presenter: MvpPresenter<*>) {
            setPresenter(fragment, presenter)
        }

        override fun providePresenter(fragment: ExtraTasksFragment): MvpPresenter<*> {
            return getPresenter(fragment)
        }

        fun setPresenter(fragment: ExtraTasksFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy hands over a presenter of any other type.
            fragment.presenter = presenter as MvpTapjoyPresenter
        }

        fun getPresenter(fragment: ExtraTasksFragment): MvpPresenter<*> {
            return fragment.createPresenter()
        }

    }

}

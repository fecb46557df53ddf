/*
 * Binds the fragment's one presenter field for Moxy. The field named "presenter" is registered as
 * a local MvpManualViewTasksPresenter. Its instance comes from the fragment's createPresenter and
 * is written back into the fragment by a cast.
 */
package com.talvevan.fazonplus.activities.viewsTasks.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ManualViewTasksFragment$$PresentersBinder` : PresenterBinder<ManualViewTasksFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ManualViewTasksFragment>> {
        return mutableListOf(
            PresenterFieldBinder()
        )
    }

    /**
     * LOCAL type with a null tag, so the presenter belongs to this fragment and is not shared
     * under a tag.
     */
    inner class PresenterFieldBinder : PresenterField<ManualViewTasksFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        MvpManualViewTasksPresenter::class.java
    ) {

        override fun bind(fragment: ManualViewTasksFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as MvpManualViewTasksPresenter
        }

        override fun providePresenter(fragment: ManualViewTasksFragment): MvpPresenter<*> {
            return fragment.createPresenter()
        }
    }
}

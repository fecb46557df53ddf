/*
 * Tells Moxy how to create and inject the fragment's one presenter. It declares a single LOCAL
 * presenter field named "presenter", gets the instance from the fragment's own providePresenter,
 * and assigns it back to the fragment.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.server

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ServerAttachAccountFragment$$PresentersBinder` : PresenterBinder<ServerAttachAccountFragment>() {
	override fun getPresenterFields(): MutableList<PresenterField<ServerAttachAccountFragment>> {
		val list = mutableListOf<PresenterField<ServerAttachAccountFragment>>()
		list.add(PresenterBinding())
		return list
	}

	inner class PresenterBinding : PresenterField<ServerAttachAccountFragment>("presenter", PresenterType.LOCAL, null, MvpServerAttachAccountPresenter::class.java) {
		override fun providePresenter(instance: ServerAttachAccountFragment): MvpPresenter<*> =
			instance.providePresenter()

		override fun bind(instance: ServerAttachAccountFragment, presenter: MvpPresenter<*>) {
			// The cast holds because the fragment's providePresenter is typed to return
			// MvpServerAttachAccountPresenter.
			instance.presenter = presenter as MvpServerAttachAccountPresenter
		}
	}
}

package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import com.arellomobile.mvp.f
import com.arellomobile.mvp.j
import unnamed.ViewStateSupplier

open class `MvpMessagesPresenter$$ViewStateProvider` : j() {

    /**
     * Returns a new `MvpMessagesView$$State` on every call.
     */
    override fun a(): ViewStateSupplier<out f> = `MvpMessagesView$$State`()
}

package com.talvevan.fazonplus.dialogs.followOrder

import com.arellomobile.mvp.f
import com.arellomobile.mvp.j
import unnamed.ViewStateSupplier

/**
 * Supplies a new MvpFollowOrderView$$State each time a() is called.
 */
@Suppress("unused")
class `MvpFollowOrderPresenter$$ViewStateProvider`: j() {

    override fun a(): ViewStateSupplier<out f> {
        return `MvpFollowOrderView$$State`()
    }
}

/*
 * Gives Moxy the generated MvpPremiumGoodsView$$State as the view state for the premium goods
 * presenter's view.
 */
package com.talvevan.fazonplus.activities.products.fragments.premium

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MvpPremiumGoodsPresenter$$ViewStateProvider` : ViewStateProvider() {
   override fun getViewState(): MvpViewState<out MvpView> {
      return `MvpPremiumGoodsView$$State`()
   }

}

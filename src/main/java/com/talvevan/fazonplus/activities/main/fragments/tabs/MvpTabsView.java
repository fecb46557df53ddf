/*
 * View contract with a single call, updateFragment, delivered through MvpTabsView$$State.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs;

import com.arellomobile.mvp.MvpView;

public interface MvpTabsView extends MvpView
{
	void updateFragment();
}

/*
 * Abstract MVP base for tab fragments that empties its view-cache map, when one exists, each time
 * its view is destroyed.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs;

import com.talvevan.fazonplus.base.UserMvpBaseFragment;

import java.util.HashMap;

public abstract class MvpBaseTabsFragment extends UserMvpBaseFragment
{
	private HashMap viewCache34;

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		this.clearViewCache();
	}

	@Override
	public void clearViewCache()
	{
		if (this.viewCache34 != null)
		{
			this.viewCache34.clear();
		}

	}
}

/*
 * Root fragment for user navigation. It opens the tabs container as the first screen of its local
 * router. It caches view lookups by id until its view is destroyed.
 */
package com.talvevan.fazonplus.activities.main;

import android.view.View;

import com.talvevan.fazonplus.activities.main.fragments.tabs.TabsContainerFragment;
import com.talvevan.fazonplus.base.UserNavigationBaseFragment;

import java.util.HashMap;

public final class MainFragment extends UserNavigationBaseFragment
{
	private HashMap viewCache32;

	/**
	 * The router call runs in the constructor, so getLocalRouter() must already work before the
	 * fragment is attached or created.
	 */
	public MainFragment()
	{
		getLocalRouter().newRootScreen(TabsContainerFragment.class.getName());
	}

	// Looks up a view by id in the fragment's root view and caches it
	@Override
	public View findCachedView(int viewId)
	{
		if (this.viewCache32 == null)
		{
			this.viewCache32 = new HashMap();
		}

		View view = (View)this.viewCache32.get(Integer.valueOf(viewId));
		if (view == null)
		{
			View rootView = this.getView();
			if (rootView == null)
			{
				return null;
			}

			view = rootView.findViewById(viewId);
			this.viewCache32.put(Integer.valueOf(viewId), view);
		}

		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The cache is emptied after destruction so that no entry can point at a view of the old
		// hierarchy.
		this.clearViewCache();
	}

	@Override
	public void clearViewCache()
	{
		if (this.viewCache32 != null)
		{
			this.viewCache32.clear();
		}

	}
}

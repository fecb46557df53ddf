/*
 * Abstract base fragment for tabs. It caches view lookups by id in a map created on first use and
 * empties that cache when its view hierarchy is destroyed.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs;

import android.view.View;

import com.talvevan.fazonplus.base.BaseFragment;

import java.util.HashMap;

public abstract class BaseTabsFragment extends BaseFragment
{
	private HashMap viewCache33;

	// Looks up a view by id in the fragment's root view and caches it
	@Override
	public View findCachedView(int viewId)
	{
		if (this.viewCache33 == null)
		{
			this.viewCache33 = new HashMap();
		}

		View view = (View)this.viewCache33.get(Integer.valueOf(viewId));
		if (view == null)
		{
			View rootView = this.getView();
			// Before the view is created or after it is destroyed there is no root view, so null
			// is returned and nothing is cached.
			if (rootView == null)
			{
				return null;
			}

			// An id that is not found caches null, which the check above treats as a miss, so it
			// is searched again on the next call.
			view = rootView.findViewById(viewId);
			this.viewCache33.put(Integer.valueOf(viewId), view);
		}

		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		this.clearViewCache();
	}

	@Override
	public void clearViewCache()
	{
		if (this.viewCache33 != null)
		{
			this.viewCache33.clear();
		}

	}
}

/*
 * Base for fragments that use a profile. MvpDelegateHelper attaches only when getHasProfile() is
 * true, and views under getView() are cached by resource id until onDestroyView clears the cache.
 */
package com.talvevan.fazonplus.base;

import android.os.Bundle;
import android.view.View;

import com.talvevan.fazonplus.mvp.MvpDelegateHelper;

import java.util.HashMap;

public abstract class ProfileMvpBaseFragment extends ProfileBaseFragment {
    private HashMap viewCache;

    @Override
    public void onInit(Bundle savedInstanceState) {
        // When getHasProfile() is false, no attach happens, but super.onInit still runs.
        if(this.getHasProfile()) {
            MvpDelegateHelper.attachActivity(this);
        }

        super.onInit(savedInstanceState);
    }

    @Override
    public View findCachedView(int resId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(resId));
        if(view == null) {
            View root = this.getView();
            // With no view yet, or no longer, the method returns null and caches nothing.
            if(root == null) {
                return null;
            }

            view = root.findViewById(resId);
            this.viewCache.put(Integer.valueOf(resId), view);
        }

        View result = view;
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views from the destroyed hierarchy so they are never served once a new view
        // exists.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}

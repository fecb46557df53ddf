/*
 * Base for user fragments. It attaches through MvpDelegateHelper unless shouldSkipMvp() says
 * otherwise, and caches views found under getView() by resource id. The cache is cleared in
 * onDestroyView.
 */
package com.talvevan.fazonplus.base;

import android.os.Bundle;
import android.view.View;

import com.talvevan.fazonplus.mvp.MvpDelegateHelper;

import java.util.HashMap;

public abstract class UserMvpBaseFragment extends UserBaseFragment {
    private HashMap viewCache;

    @Override
    public void onInit(Bundle savedInstanceState) {
        // When shouldSkipMvp() returns true, the attach is skipped, but super.onInit still runs.
        if(!this.shouldSkipMvp()) {
            MvpDelegateHelper.attachActivity(this);
        }

        super.onInit(savedInstanceState);
    }

    @Override
    public View findCachedView(int resId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View v = (View)this.viewCache.get(Integer.valueOf(resId));
        if(v == null) {
            View root = this.getView();
            // If the fragment has no view, the method returns null and stores nothing, so a later
            // call after the view exists finds the real view.
            if(root == null) {
                return null;
            }

            v = root.findViewById(resId);
            this.viewCache.put(Integer.valueOf(resId), v);
        }

        View result = v;
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views from the old hierarchy, so the next lookup searches the new one.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}

/*
 * Base fragment that attaches through MvpDelegateHelper in onInit and caches views found under
 * getView() by resource id. The cache is cleared in onDestroyView, so lookups after the view is
 * recreated go to the new hierarchy.
 */
package com.talvevan.fazonplus.base;

import android.os.Bundle;
import android.view.View;

import com.talvevan.fazonplus.mvp.MvpDelegateHelper;

import java.util.HashMap;

public abstract class MvpBaseFragment extends BaseFragment {
    private HashMap viewCache;

    @Override
    public void onInit(Bundle savedInstanceState) {
        MvpDelegateHelper.attachActivity(this);
        super.onInit(savedInstanceState);
    }

    @Override
    public View findCachedView(int resId) {
        final View view;
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View v  = (View)this.viewCache.get(Integer.valueOf(resId));
        if(v == null) {
            view = this.getView();
            // Before onCreateView, or after the view is gone, getView() is null. The method then
            // returns null without storing anything.
            if(view == null) {
                return null;
            }

            v = view.findViewById(resId);
            this.viewCache.put(Integer.valueOf(resId), v);
        }

        View result = v;
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy. Clearing the cache here stops
        // findCachedView from returning them once a new view is created.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}

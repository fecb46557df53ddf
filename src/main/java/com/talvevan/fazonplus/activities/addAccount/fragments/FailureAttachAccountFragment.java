/*
 * Fragment for the failed account-attach screen, with a lazily filled id-to-View cache. The cache
 * is emptied when the view hierarchy is destroyed.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments;

import android.view.View;

import com.talvevan.fazonplus.R;

import java.util.HashMap;

import unnamed.ViewExtensionsKt;

public final class FailureAttachAccountFragment extends AttachAccountChildFragment {
    private HashMap viewCache;

    @Override
    public View createContentView() {
        return ViewExtensionsKt.inflateLayout(this, R.layout.frag_failure_attach_account);
    }

    /**
     * A miss looks the id up in the current root view and stores the result. If there is no root
     * view, it returns null without storing anything.
     */
    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view;
        View cachedView = (View) viewCache.get(id);
        // A stored null is treated as a miss, so an id not found earlier is looked up again on the
        // next call.
        if (cachedView == null) {
            view = getView();
            if (view != null) {
                cachedView = (View) view.findViewById(id);
                viewCache.put(id, cachedView);
            } else {
                cachedView = null;
            }
        }

        view = cachedView;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}

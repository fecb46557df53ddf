/*
 * Base activity that attaches itself through MvpDelegateHelper on creation and offers a lazily
 * built map that caches looked-up views by resource id.
 */
package com.talvevan.fazonplus.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.talvevan.fazonplus.mvp.MvpDelegateHelper;

import java.util.HashMap;

public abstract class MvpBaseActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    @SuppressLint({"MissingSuperCall"})
    protected void onCreate(Bundle savedInstanceState) {
        // The attach call runs before super.onCreate, so it happens before any of the parent
        // class's creation steps. The MissingSuperCall suppression covers this ordering.
        MvpDelegateHelper.attachActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(resId));
        if (view == null) {
            // If findViewById returns null, null is stored. Because get() also returns null on the
            // next call, that lookup is simply retried rather than served from the cache.
            view = this.findViewById(resId);
            this.viewCache.put(Integer.valueOf(resId), view);
        }

        View result = view;
        return result;
    }
}

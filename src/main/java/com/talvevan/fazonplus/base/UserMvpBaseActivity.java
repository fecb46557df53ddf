/*
 * Base activity for user screens. It attaches through MvpDelegateHelper before the parent's
 * onCreate and caches findViewById results by resource id in a map that is created on first
 * lookup.
 */
package com.talvevan.fazonplus.base;

import android.os.Bundle;
import android.view.View;

import com.talvevan.fazonplus.mvp.MvpDelegateHelper;

import java.util.HashMap;

public abstract class UserMvpBaseActivity extends UserBaseActivity {
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The attach happens before super.onCreate runs the parent class's setup.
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
            // A null result is stored, but because get() cannot tell it from a miss, the next call
            // looks it up again.
            view = this.findViewById(resId);
            this.viewCache.put(Integer.valueOf(resId), view);
        }

        View result = view;
        return result;
    }
}

package com.dorteza.android.common.fragmetns

import android.support.annotation.IdRes
import android.view.View

/**
 * Base of the app's fragments.
 */
abstract class CommonFragment : ObservingFragment() {

    /**
     * Subclasses may keep the views they look up; this default looks the view up every time.
     */
    open fun findCachedView(@IdRes resId: Int): View? = view?.findViewById(resId)

    /**
     * Drops the views kept by findCachedView; there are none by default.
     */
    open fun clearViewCache() {
    }
}

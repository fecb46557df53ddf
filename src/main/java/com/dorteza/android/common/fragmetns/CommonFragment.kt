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
     * The fragment's view; throws before the view is created and after it is destroyed.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    /**
     * Drops the views kept by findCachedView; there are none by default.
     */
    open fun clearViewCache() {
    }
}

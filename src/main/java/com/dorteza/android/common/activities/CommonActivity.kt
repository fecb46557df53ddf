package com.dorteza.android.common.activities

import android.support.annotation.IdRes
import android.view.View

/**
 * Base of the app's activities.
 */
abstract class CommonActivity : ViewActivity() {

    /**
     * Subclasses may keep the views they look up; this default looks the view up every time.
     */
    open fun findCachedView(@IdRes resId: Int): View? = findViewById(resId)
}

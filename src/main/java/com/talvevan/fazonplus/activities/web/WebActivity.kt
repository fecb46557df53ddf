/*
 * Base for web screens that, on destroy, detaches and drops the JavaScript bridge, so later page
 * calls only log.
 */
package com.talvevan.fazonplus.activities.web

import com.talvevan.fazonplus.base.UserBaseActivity

abstract class WebActivity constructor() : UserBaseActivity() {

    protected var jsBridge: WebJsBridge? = null

    companion object {}

    override fun onDestroy() {
        super.onDestroy()
        jsBridge?.clearDelegate()
        jsBridge = null
    }
}

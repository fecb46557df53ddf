/*
 * Exposes the activity that ActivityLifeCycleObserver currently tracks, giving an empty optional
 * when none is current or it is not a BaseActivity.
 */
package com.talvevan.fazonplus.di.app

import android.support.v7.app.AppCompatActivity
import com.dorteza.android.common.ActivityLifeCycleObserver
import com.talvevan.fazonplus.base.BaseActivity
import utils.KOptional

class ActivityProviderImpl : ActivityHolder {
    override fun getActivity(): KOptional<AppCompatActivity> =
        KOptional.ofNullable(ActivityLifeCycleObserver.currentActivity as? BaseActivity)
}

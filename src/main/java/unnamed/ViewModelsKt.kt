/*
 * Returns an activity-scoped ViewModelProvider whose factory creates models with the application
 * factory and then, through SavedStateViewModelFactory, restores any StateRestorable model from
 * savedState. When savedState is null, no restore happens.
 */
package unnamed

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentActivity

fun obtainViewModel(activity: FragmentActivity, savedState: Bundle? = null): ViewModelProvider {
	val delegate = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
	val viewModelFactory = SavedStateViewModelFactory(savedState, delegate)
	return ViewModelProviders.of(activity, viewModelFactory)
}

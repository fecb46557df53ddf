/*
 * Wraps another factory: after the delegate creates a view model, it calls restoreState with the
 * bundle if the model is StateRestorable and a bundle was supplied. ViewModelProvider calls a
 * factory only when no stored model exists, so only newly created models are restored.
 */
package unnamed

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle

class SavedStateViewModelFactory(
		private val savedState: Bundle?,
		private val delegate: ViewModelProvider.Factory) : ViewModelProvider.Factory {

	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		val viewModel : T = delegate.create(modelClass)

		if (viewModel is StateRestorable && savedState != null)
			viewModel.restoreState(savedState)

		return viewModel
	}
}

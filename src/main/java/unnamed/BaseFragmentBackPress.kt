/*
 * Resolves a back press for a BaseFragment. A child BaseFragment in fragment_container can consume
 * it through isBackHandled. Otherwise, with more than one child back-stack entry, one entry is
 * popped. Otherwise superCall decides.
 */
package unnamed

import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.base.BaseFragment

fun BaseFragment.handleBackPress(superCall: BoolSupplier<Boolean>): Boolean {
    if (childFragmentManager.backStackEntryCount > 0) {
        val childFragment = findChildFragment(R.id.fragment_container)
        if (childFragment != null && childFragment is BaseFragment) {
            val childFragmentHandledBackPress = childFragment.isBackHandled()
            if (childFragmentHandledBackPress) {
                return true
            } else if (childFragmentManager.backStackEntryCount > 1) {
                childFragmentManager.popBackStack()
                return true
            }
        }
    }
    return superCall.invoke()
}

/*
 * Drives a presenter delegate through the bottom sheet's lifecycle. A subclass hands in an
 * MvpDelegate through attachMvpDelegate. onCreate restores the delegate's state, onStart and
 * onResume attach the presenter, and onSaveInstanceState, onStop and onDestroyView detach it.
 * onDestroy uses the stateSaved flag, which onSaveInstanceState sets and onStart and onResume
 * clear, to decide whether to destroy the view for good.
 */
package com.talvevan.fazonplus.base

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import com.arellomobile.mvp.MvpDelegate
import com.talvevan.fazonplus.mvp.PresenterDelegate

abstract class MvpBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * If this is still true in onDestroy, the view is kept and the flag is reset for the next
     * cycle.
     */
    private var stateSaved: Boolean = false

    private val delegateStubLazy = lazy {
        PresenterDelegate<MvpBottomSheetFragment>()
    }

    private val delegateStub: PresenterDelegate<MvpBottomSheetFragment> by delegateStubLazy

    fun attachMvpDelegate() {
        // Each call builds a new MvpDelegate around this fragment.
        delegateStub.initPresenter(MvpDelegate(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegateStub.restoreState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        stateSaved = false
        delegateStub.attachPresenter()
    }

    override fun onResume() {
        super.onResume()
        stateSaved = false
        delegateStub.attachPresenter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
        delegateStub.saveState(outState)
        delegateStub.detachPresenter()
    }

    override fun onStop() {
        super.onStop()
        delegateStub.detachPresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        delegateStub.detachPresenter()
        delegateStub.destroyPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()

        // A finishing activity always destroys the view, even after a state save. The !! throws if
        // the fragment is no longer attached.
        if (activity!!.isFinishing) {
            delegateStub.destroyView()
            onMvpDestroy()
            return
        }

        if (stateSaved) {
            stateSaved = false
            return
        }

        // destroy only when this fragment or one of its parents is really being removed
        var anyParentIsRemoving = false
        var parent = parentFragment
        // Walks up the parent chain and stops at the first parent that is removing, or at the top.
        while (!anyParentIsRemoving && parent != null) {
            anyParentIsRemoving = parent.isRemoving
            parent = parent.parentFragment
        }

        if (isRemoving || anyParentIsRemoving) {
            delegateStub.destroyView()
            onMvpDestroy()
        }
    }


    open fun onMvpDestroy() {}
}

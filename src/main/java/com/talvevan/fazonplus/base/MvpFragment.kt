/*
 * Base bottom-sheet dialog fragment that drives a Moxy MvpDelegate through the fragment lifecycle,
 * but only when onCreate could obtain an AccountComponent. When the component is missing, every
 * later callback skips the delegate. The delegate attaches on start and resume, and detaches on
 * state save, stop and view destruction. onDestroy destroys presenters only when the activity is
 * finishing, or when this fragment or an ancestor is being removed, and never right after state
 * was saved.
 */
package com.talvevan.fazonplus.base

import android.os.Bundle
import com.arellomobile.mvp.MvpDelegate
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import unnamed.AccountComponent

abstract class MvpFragment : android.support.design.widget.BottomSheetDialogFragment() {

    private var stateSaved = false
    private var noAccountComponent = false
    private var _accountComponent: AccountComponent? = null

    /**
     * Lazy, so the delegate is first built inside onCreate, and only when an account component
     * exists.
     */
    private val delegate: MvpDelegate<MvpFragment> by lazy { MvpDelegate<MvpFragment>(this) }

    protected val isNoAccountComponent: Boolean
        get() = noAccountComponent

    /**
     * Throws when no component was obtained, so check isNoAccountComponent before reading it.
     */
    protected val accountComponent: AccountComponent
        get() {
            return _accountComponent
                    ?: throw IllegalStateException("_accountComponent is null!")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _accountComponent = ComponentsManagerImpl.getSecureStorage()
        // This is the only place the flag is set, so the choice made at creation holds for the
        // whole fragment life.
        noAccountComponent = _accountComponent == null

        if (!noAccountComponent) {
            delegate.onCreate(savedInstanceState)
        }
    }

    override fun onStart() {
        super.onStart()
        if (!noAccountComponent) {
            // Clearing stateSaved makes a later onDestroy count as a real destruction unless state
            // is saved again.
            stateSaved = false
            delegate.onAttach()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!noAccountComponent) {
            stateSaved = false
            delegate.onAttach()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!noAccountComponent) {
            // Marks that the following onDestroy belongs to a saved instance, so presenters are
            // kept.
            stateSaved = true
            delegate.onSaveInstanceState(outState)
            delegate.onDetach()
        }
    }

    override fun onStop() {
        super.onStop()
        if (!noAccountComponent) {
            delegate.onDetach()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (!noAccountComponent) {
            delegate.onDetach()
            delegate.onDestroyView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!noAccountComponent) {
            // The `!!` throws if the fragment has no activity by this point.
            if (activity!!.isFinishing) {
                delegate.onDestroy()
                return
            }

            // The flag is reset so it is consumed by exactly one onDestroy.
            if (stateSaved) {
                stateSaved = false
                return
            }

            // Presenters are destroyed only when this fragment or one of its parents is really being removed
            var anyParentIsRemoving = false
            var parent = parentFragment
            while (!anyParentIsRemoving && parent != null) {
                anyParentIsRemoving = parent.isRemoving
                parent = parent.parentFragment
            }

            if (isRemoving || anyParentIsRemoving) {
                delegate.onDestroy()
            }
        }
    }
}

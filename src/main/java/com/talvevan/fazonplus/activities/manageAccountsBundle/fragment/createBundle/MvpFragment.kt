/*
 * Base fragment that forwards its lifecycle to an MvpDelegate so that presenters attach, detach
 * and save their state along with the fragment. Presenters attach in onStart and onResume and
 * detach in onSaveInstanceState, onStop and onDestroyView. mStateSaved is set when state is saved
 * and cleared on restart, which lets onDestroy tell a recreation from a real removal.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import com.arellomobile.mvp.MvpDelegate
import com.talvevan.fazonplus.di.ComponentsManagerImpl

abstract class MvpFragment : Fragment() {


    /**
     * First used in onCreate, so the delegate exists before any attach call.
     */
    private val mvpDelegate: MvpDelegate<MvpFragment> by lazy {
        MvpDelegate<MvpFragment>(this)
    }

    /**
     * True unless the session is a guest; it only has a meaningful value after onAttach has run.
     */
    protected var isMvpEnabled = false
        private set

    private var mStateSaved = false

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        isMvpEnabled = ComponentsManagerImpl.isGuest().not()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mStateSaved = false
        mvpDelegate.onAttach()
    }

    override fun onResume() {
        super.onResume()
        mStateSaved = false
        mvpDelegate.onAttach()
    }

    /**
     * Detaches right after saving, so the presenter stays unattached until onStart or onResume
     * attaches it again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mStateSaved = true;
        mvpDelegate.onSaveInstanceState(outState)
        mvpDelegate.onDetach()
    }

    override fun onStop() {
        super.onStop()
        mvpDelegate.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mvpDelegate.onDetach()
        mvpDelegate.onDestroyView()
    }

    // Presenters are destroyed only when the fragment really goes away,
    // not when it is recreated after its state was saved.
    @SuppressLint("ObsoleteSdkInt")
    override fun onDestroy() {
        super.onDestroy()

        // Throws if the fragment is no longer attached to an activity.
        val activity = getActivity()!!
        if (activity.isFinishing()) {
            mvpDelegate.onDestroy()
            return
        }

        // State was saved, so this is a recreation: the presenters are kept and the flag is
        // cleared.
        if (mStateSaved) {
            mStateSaved = false
            return
        }

        var anyParentIsRemoving = false
        // getParentFragment exists only from API 17, so below that no parent is checked. The walk
        // stops at the first parent being removed or at the top of the chain.
        if (Build.VERSION.SDK_INT >= 17) {
            var parent = getParentFragment()
            while (!anyParentIsRemoving && parent != null) {
                if (parent.isRemoving()) {
                    anyParentIsRemoving = true
                }
                parent = parent.getParentFragment()
            }
        }

        // For example, a child whose parent is being removed lands here even when the child itself
        // is not removing.
        if (isRemoving() || anyParentIsRemoving) {
            mvpDelegate.onDestroy()
        }

    }
}

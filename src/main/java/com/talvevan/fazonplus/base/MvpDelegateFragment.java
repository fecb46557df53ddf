/*
 * Drives a Moxy MvpDelegate through the fragment lifecycle. Creation happens in onCreate, attach
 * in onResume, detach at each of state save, onStop and onDestroyView, and final destruction in
 * onDestroy. The stateSaved flag, set in onSaveInstanceState and cleared in onResume, lets
 * onDestroy tell a saved-state teardown from a real removal.
 */
package com.talvevan.fazonplus.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class MvpDelegateFragment extends UserBaseSupportFragment {
    private com.arellomobile.mvp.MvpDelegate<? extends MvpDelegateFragment> mvpDelegate;
    private boolean stateSaved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag on resume, so a save that was followed by a return to the foreground is
        // not taken as pending.
        this.stateSaved = false;
        this.getMvpDelegate().onAttach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is set before the delegate saves and detaches, so the onDestroy that follows
        // knows this fragment may be restored.
        this.stateSaved = true;
        this.getMvpDelegate().onSaveInstanceState(outState);
        this.getMvpDelegate().onDetach();

    }

    @Override
    public void onStop() {
        super.onStop();
        // onDetach can run more than once, here and again in onDestroyView or after a state save.
        this.getMvpDelegate().onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.getMvpDelegate().onDetach();
        // The delegate detaches before it is told that the view is destroyed.
        this.getMvpDelegate().onDestroyView();
    }

    @Override
    @SuppressLint({"ObsoleteSdkInt"})
    public void onDestroy() {
        super.onDestroy();
        // onDestroy() runs when the activity is finishing, or when this fragment or an ancestor is being
        // removed. After a state save, it only clears the flag.
        if(this.getActivity().isFinishing()) {
            this.getMvpDelegate().onDestroy();
        } else if(this.stateSaved) {
            // After a state save, the delegate is kept for restoration, and only the flag is
            // reset.
            this.stateSaved = false;
        } else {
            // Destroy the delegate only when this fragment or one of its parents is being removed
            boolean anyParentIsRemoving = false;
            // getParentFragment needs API 17 or higher. On older versions, only this fragment's
            // own isRemoving decides.
            if(Build.VERSION.SDK_INT >= 17) {
                // Walks up the parent chain and stops at the first parent that is removing or at
                // the top. For a parent that is removing with a grandparent that is not, the loop
                // ends at the parent with the flag true.
                for(Fragment parent = this.getParentFragment(); !anyParentIsRemoving && parent != null; parent = parent.getParentFragment()) {
                    anyParentIsRemoving = parent.isRemoving();
                }
            }

            if(this.isRemoving() || anyParentIsRemoving) {
                this.getMvpDelegate().onDestroy();
            }

        }
    }

    /**
     * The delegate is created on first use and reused after that. Every lifecycle method above
     * goes through this getter, so the first call, normally from onCreate, builds it.
     */
    public com.arellomobile.mvp.MvpDelegate getMvpDelegate() {
        if(this.mvpDelegate == null) {
            this.mvpDelegate = new com.arellomobile.mvp.MvpDelegate(this);
        }

        return this.mvpDelegate;
    }
}

/*
 * Forwards the host's lifecycle events to a BaseFragment: ON_RESUME calls onActivityResume and
 * ON_PAUSE calls onActivityPause. All other events are ignored.
 */
package com.talvevan.fazonplus.base;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class BaseFragment_LifecycleAdapter implements GeneratedAdapter {
    final BaseFragment fragment;

    BaseFragment_LifecycleAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        final boolean hasLogger = logger != null;
        // Calls with onAny set do nothing. When a logger is given, each method runs only if
        // approveCall accepts its name for call type 1.
        if(!onAny) {
            if(event == Lifecycle.Event.ON_RESUME) {
                if(hasLogger == false || logger.approveCall("onActivityResume", 1)) {
                    this.fragment.onActivityResume();
                }

            } else if(event == Lifecycle.Event.ON_PAUSE) {
                if(hasLogger == false || logger.approveCall("onActivityPause", 1)) {
                    this.fragment.onActivityPause();
                }

            }
        }
    }
}

/*
 * Sends lifecycle events to the matching ActivityRouterImpl.LifecycleObserverImpl method:
 * ON_CREATE to onCreate, ON_START to onStart, and so on through ON_DESTROY. callMethods is the
 * only entry point. It runs at most one observer method per call, and only when the event is not
 * an "any" event.
 */
package com.talvevan.fazonplus.android;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ActivityRouterImpl_LifecycleObserverImpl_LifecycleAdapter implements GeneratedAdapter {
    final ActivityRouterImpl.LifecycleObserverImpl observer;

    ActivityRouterImpl_LifecycleObserverImpl_LifecycleAdapter(ActivityRouterImpl.LifecycleObserverImpl observer) {
        this.observer = observer;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // Without a logger, every matched method runs. With a logger, a method runs only if
        // approveCall accepts its name for call type 1.
        final boolean hasLogger = logger != null;
        // When onAny is true, nothing is called, because the observer has no catch-all handler.
        // Events other than the six listed also fall through and do nothing.
        if(!onAny) {
            if(event == Lifecycle.Event.ON_CREATE) {
                if(hasLogger == false || logger.approveCall("onCreate", 1)) {
                    this.observer.onCreate();
                }

            } else if(event == Lifecycle.Event.ON_START) {
                if(hasLogger == false || logger.approveCall("onStart", 1)) {
                    this.observer.onStart();
                }

            } else if(event == Lifecycle.Event.ON_RESUME) {
                if(hasLogger == false || logger.approveCall("onResume", 1)) {
                    this.observer.onResume();
                }

            } else if(event == Lifecycle.Event.ON_PAUSE) {
                if(hasLogger == false || logger.approveCall("onPause", 1)) {
                    this.observer.onPause();
                }

            } else if(event == Lifecycle.Event.ON_STOP) {
                if(hasLogger == false || logger.approveCall("onStop", 1)) {
                    this.observer.onStop();
                }

            } else if(event == Lifecycle.Event.ON_DESTROY) {
                if(hasLogger == false || logger.approveCall("onDestroy", 1)) {
                    this.observer.onDestroy();
                }

            }
        }
    }
}

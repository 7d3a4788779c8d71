/*
 * Passes process lifecycle events to AppOpenManager, calling onStart only for ON_START events. The
 * pass with onAny set is ignored, and when a logger is supplied the call runs only if the logger
 * approves it.
 */
package com.Bramerel.Suit.Photo.Editor;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager owner;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.owner = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With no logger the call always runs; with one, approveCall can refuse a repeat call
            // of onStart for the same event.
            if (!hasLogger || methodCallsLogger.approveCall("onStart", 1)) {
                this.owner.onStart();
            }
        }
    }
}

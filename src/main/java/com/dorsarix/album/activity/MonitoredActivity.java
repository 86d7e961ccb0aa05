/*
 * Activity base class that reports its create, start, stop and destroy callbacks to registered
 * LifecycleListeners. Each report comes after the framework's own handling. Listeners are notified
 * in registration order, and registering the same listener twice has no effect.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;

import java.util.ArrayList;

public class MonitoredActivity extends WuliActivity {

    private final ArrayList<LifecycleListener> listeners =
            new ArrayList<LifecycleListener>();

    public void addLifecycleListener(LifecycleListener listener) {
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only listeners added before onCreate runs receive this call.
        for (LifecycleListener listener : listeners) {
            listener.onActivityCreated(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A listener must not add or remove listeners from inside a callback: the for-each
        // iterator over ArrayList throws ConcurrentModificationException when the list changes.
        for (LifecycleListener listener : listeners) {
            listener.onActivityDestroyed(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecycleListener listener : listeners) {
            listener.onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : listeners) {
            listener.onActivityStopped(this);
        }
    }

}

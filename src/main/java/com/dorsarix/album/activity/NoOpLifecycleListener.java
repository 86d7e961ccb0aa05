/*
 * Implements every lifecycle callback with an empty body and keeps no state, so a subclass can
 * override only the stages it needs while the others stay silent.
 */
package com.dorsarix.album.activity;

public class NoOpLifecycleListener implements LifecycleListener {

    @Override
    public void onActivityCreated(MonitoredActivity activity) {
        // Do nothing.
    }

    @Override
    public void onActivityDestroyed(MonitoredActivity activity) {
        // Do nothing.
    }

    @Override
    public void onActivityStarted(MonitoredActivity activity) {
        // Do nothing.
    }

    @Override
    public void onActivityStopped(MonitoredActivity activity) {
        // Do nothing.
    }

    @Override
    public void onActivityPaused(MonitoredActivity activity) {
    }

    @Override
    public void onActivityResumed(MonitoredActivity activity) {
    }
}

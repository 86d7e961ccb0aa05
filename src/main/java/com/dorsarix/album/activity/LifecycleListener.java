/*
 * Callback interface with one method per activity lifecycle stage; each method receives the
 * MonitoredActivity that reached that stage.
 */
package com.dorsarix.album.activity;

public interface LifecycleListener {

  void onActivityCreated(MonitoredActivity activity);

  void onActivityDestroyed(MonitoredActivity activity);

  void onActivityStarted(MonitoredActivity activity);

  void onActivityStopped(MonitoredActivity activity);

  void onActivityPaused(MonitoredActivity activity);

  void onActivityResumed(MonitoredActivity activity);
}

/*
 * Holds one shared instance that tells every registered LifecycleListener about start and stop,
 * calling onStart or onStop in registration order on the caller's thread.
 */
package com.dorsarix.album.listener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LifecycleDispatcher {

    private static final LifecycleDispatcher INSTANCE = new LifecycleDispatcher();

    private List listeners;

    private LifecycleDispatcher() {
        super();
        listeners = new ArrayList(10);
    }

    public static LifecycleDispatcher getInstance() {
        return LifecycleDispatcher.INSTANCE;
    }

    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    public void dispatchStart() {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((LifecycleListener)it.next()).onStart();
        }
    }

    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are called in the same order as for dispatchStart, first registered first. The
     * dispatcher keeps no record of whether start was ever sent.
     */
    public void dispatchStop() {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((LifecycleListener)it.next()).onStop();
        }
    }

}

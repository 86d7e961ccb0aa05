/*
 * Single shared instance that sends an argument-free refresh signal to every registered
 * RefreshListener, in the order they were added.
 */
package com.dorsarix.album.listener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RefreshDispatcher {
    
    private static final RefreshDispatcher INSTANCE = new RefreshDispatcher();
    
    private List listeners;
    
    private RefreshDispatcher() {
        super();
        listeners = new ArrayList(10);
    }

    public static RefreshDispatcher getInstance() {
        return RefreshDispatcher.INSTANCE;
    }
    
    public void addListener(RefreshListener listener) {
        listeners.add(listener);
    }
    
    /**
     * If a listener throws from onRefresh, the loop stops, and listeners registered after it get
     * no signal for that call.
     */
    public void dispatchRefresh() {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((RefreshListener)it.next()).onRefresh();
        }
    }
    
    public void removeListener(RefreshListener listener) {
        listeners.remove(listener);
    }
}

/*
 * Shared single instance that forwards progress reports to every registered ProgressListener in
 * registration order.
 */
package com.dorsarix.album.listener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProgressDispatcher {
    
    private static final ProgressDispatcher INSTANCE = new ProgressDispatcher();
    
    private List listeners;
    
    private ProgressDispatcher() {
        super();
        listeners = new ArrayList(10);
    }
    
    public static ProgressDispatcher getInstance() {
        return ProgressDispatcher.INSTANCE;
    }
    
    public void addListener(ProgressListener listener) {
        listeners.add(listener);
    }
    
    /**
     * All three values pass through unchanged. Index is not range-checked and tid is not used to
     * filter, so each listener sees every report and must pick out its own.
     */
    public void dispatchProgress(long tid, int index, String text) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((ProgressListener) it.next()).onProgress(tid, index, text);
        }
    }
    
    public void removeListener(ProgressListener listener) {
        listeners.remove(listener);
    }
    
}

/*
 * Keeps one shared instance that hands an Album to every registered RecordListener, in
 * registration order, on the calling thread.
 */
package com.dorsarix.album.listener;

import com.dorsarix.album.model.Album;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordDispatcher {
    
    private static final RecordDispatcher INSTANCE = new RecordDispatcher();
    
    private List listeners;
    
    private RecordDispatcher() {
        super();
        listeners = new ArrayList(10);
    }
    
    public static RecordDispatcher getInstance() {
        return RecordDispatcher.INSTANCE;
    }
    
    public void addListener(RecordListener listener) {
        listeners.add(listener);
    }
    
    /**
     * Every listener receives the same Album reference, so changes one listener makes to it are
     * visible to the listeners after it.
     */
    public void dispatchRecord(Album record) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((RecordListener) it.next()).onRecord(record);
        }
    }
    
    public void removeListener(RecordListener listener) {
        listeners.remove(listener);
    }
}

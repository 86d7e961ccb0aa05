/*
 * Shared, eagerly created hub that relays area events to registered AreaBatchListener objects:
 * single-item additions, list additions, list removals and removal of a whole Photo. Each dispatch
 * walks the listener list in registration order and hands every listener the very same argument.
 */
package com.dorsarix.album.listener;

import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AreaBatchDispatcher {
    
    private static final AreaBatchDispatcher INSTANCE = new AreaBatchDispatcher();
    
    private List listeners;
    
    private AreaBatchDispatcher() {
        super();
        listeners = new ArrayList(10);
    }
    
    public static AreaBatchDispatcher getInstance() {
        return AreaBatchDispatcher.INSTANCE;
    }
    
    public void addListener(AreaBatchListener listener) {
        listeners.add(listener);
    }
    
    /**
     * The same List object goes to every listener, so a listener that modifies it changes what
     * later listeners see.
     */
    public void dispatchAreaItemsAdded(List items) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((AreaBatchListener) it.next()).onAreaItemsAdded(items);
        }
    }
    
    public void dispatchAreaItemsRemoved(List items) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((AreaBatchListener) it.next()).onAreaItemsRemoved(items);
        }
    }
    
    public void dispatchAreaRemoved(Photo area) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((AreaBatchListener) it.next()).onAreaRemoved(area);
        }
    }
    
    /**
     * Removes only the first equal occurrence, so a listener registered twice keeps receiving each
     * event once.
     */
    public void removeListener(AreaBatchListener listener) {
        listeners.remove(listener);
    }
    
    public void dispatchAreaItemAdded(Spot item) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((AreaBatchListener) it.next()).onAreaItemAdded(item);
        }
    }
}

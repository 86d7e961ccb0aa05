/*
 * Single shared instance that notifies every registered ItemFlagListener with a MediaItem and a
 * boolean, in registration order.
 */
package com.dorsarix.album.listener;

import com.dorsarix.album.model.MediaItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemFlagDispatcher {
    
    private static final ItemFlagDispatcher INSTANCE = new ItemFlagDispatcher();
    
    private List listeners;
    
    private ItemFlagDispatcher() {
        super();
        listeners = new ArrayList(10);
    }
    
    public static ItemFlagDispatcher getInstance() {
        return ItemFlagDispatcher.INSTANCE;
    }
    
    public void addListener(ItemFlagListener listener) {
        listeners.add(listener);
    }
    
    public void dispatchItemFlag(MediaItem item, boolean flag) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((ItemFlagListener)it.next()).onItemFlag(item, flag);
        }
    }
    
    /**
     * Finds the listener with equals and removes only its first occurrence, so a listener added
     * twice must be removed twice.
     */
    public void removeListener(ItemFlagListener listener) {
        listeners.remove(listener);
    }
}

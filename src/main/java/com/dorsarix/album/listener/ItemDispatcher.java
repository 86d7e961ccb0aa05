/*
 * Shares one instance that passes a MediaItem to every registered ItemListener, in the order
 * listeners were added, synchronously on the caller's thread.
 */
package com.dorsarix.album.listener;

import com.dorsarix.album.model.MediaItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemDispatcher {
    
    private static final ItemDispatcher INSTANCE = new ItemDispatcher();
    
    private List listeners;
    
    private ItemDispatcher() {
        super();
        listeners = new ArrayList(10);
    }
    
    public static ItemDispatcher getInstance() {
        return ItemDispatcher.INSTANCE;
    }
    
    public void addListener(ItemListener listener) {
        listeners.add(listener);
    }
    
    /**
     * Listeners must not add or remove listeners during onItem, since the ArrayList iterator then
     * throws ConcurrentModificationException.
     */
    public void dispatchItem(MediaItem item) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((ItemListener) it.next()).onItem(item);
        }
    }
    
    public void removeListener(ItemListener listener) {
        listeners.remove(listener);
    }
}

/*
 * Holds one eagerly created shared instance that forwards a removed Spot to every registered
 * AlbumItemRemovedListener, in the order they were added, on the caller's thread.
 */
package com.dorsarix.album.listener;

import com.dorsarix.album.model.Spot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumItemDispatcher {
    
    private static final AlbumItemDispatcher INSTANCE = new AlbumItemDispatcher();
    
    private List listeners;
    
    private AlbumItemDispatcher() {
        super();
        listeners = new ArrayList(10);
    }
    
    public static AlbumItemDispatcher getInstance() {
        return AlbumItemDispatcher.INSTANCE;
    }
    
    public void addListener(AlbumItemRemovedListener listener) {
        listeners.add(listener);
    }
    
    /**
     * Listeners must not register or unregister from inside onAlbumItemRemoved, because changing
     * the list mid-loop makes the iterator throw ConcurrentModificationException.
     */
    public void dispatchAlbumItemRemoved(Spot item) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((AlbumItemRemovedListener)it.next()).onAlbumItemRemoved(item);
        }
    }
    
    public void removeListener(AlbumItemRemovedListener listener) {
        listeners.remove(listener);
    }
}

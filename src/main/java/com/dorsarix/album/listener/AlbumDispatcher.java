/*
 * Fans album events out to registered AlbumListener objects through one shared instance. Callers
 * register with addListener, and each dispatch method calls the matching callback on every
 * listener in registration order, on the calling thread.
 */
package com.dorsarix.album.listener;

import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumDispatcher {
    
    private static final AlbumDispatcher INSTANCE = new AlbumDispatcher();
    
    /**
     * Holds listeners in registration order. A listener added twice is called twice per dispatch,
     * and removeListener drops only its first occurrence.
     */
    private List listeners;
    
    private AlbumDispatcher() {
        super();
        listeners = new ArrayList(10);
    }
    
    public static AlbumDispatcher getInstance() {
        return AlbumDispatcher.INSTANCE;
    }
    
    public void addListener(AlbumListener listener) {
        listeners.add(listener);
    }
    
    /**
     * If a listener throws, the loop ends and the listeners after it do not receive this event.
     */
    public void dispatchAlbumItemChanged(Spot item, Photo element) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((AlbumListener) it.next()).onAlbumItemChanged(item, element);
        }
    }
    
    public void dispatchAlbumItemSelected(Spot item) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((AlbumListener) it.next()).onAlbumItemSelected(item);
        }
    }
    
    public void dispatchRefresh() {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((AlbumListener) it.next()).onRefresh();
        }
    }
    
    public void removeListener(AlbumListener listener) {
        listeners.remove(listener);
    }

}

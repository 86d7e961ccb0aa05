/*
 * Holds one shared instance that sends a parameterless event to every registered EventListener, in
 * registration order, on the calling thread. Listeners are added and removed through that same
 * instance.
 */
package com.dorsarix.album.listener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventDispatcher {
    
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    
    private List listeners;
    
    private EventDispatcher() {
        super();
        listeners = new ArrayList(10);
    }
    
    public static EventDispatcher getInstance() {
        return EventDispatcher.INSTANCE;
    }
    
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }
    
    /**
     * An exception from one listener ends the loop, so later listeners miss the event.
     */
    public void dispatchEvent() {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((EventListener) it.next()).onEvent();
        }
    }
    
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }
    
}

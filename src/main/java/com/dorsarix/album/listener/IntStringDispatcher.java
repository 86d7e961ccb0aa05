/*
 * Relays either an int or a String to every registered IntStringListener through one shared,
 * eagerly built instance. Each dispatch method calls its matching callback on all listeners in
 * registration order.
 */
package com.dorsarix.album.listener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IntStringDispatcher {
    
    private static final IntStringDispatcher INSTANCE = new IntStringDispatcher();
    
    private List listeners;
    
    private IntStringDispatcher() {
        super();
        listeners = new ArrayList(10);
    }
    
    public static IntStringDispatcher getInstance() {
        return IntStringDispatcher.INSTANCE;
    }
    
    public void addListener(IntStringListener listener) {
        listeners.add(listener);
    }
    
    /**
     * The two events are independent: dispatchInt never triggers onString, and dispatchString
     * never triggers onInt.
     */
    public void dispatchInt(int index) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((IntStringListener) it.next()).onInt(index);
        }
    }
    
    public void dispatchString(String typeId) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((IntStringListener) it.next()).onString(typeId);
        }
    }
    
    public void removeListener(IntStringListener listener) {
        listeners.remove(listener);
    }
    
}

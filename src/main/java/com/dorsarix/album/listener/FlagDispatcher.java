/*
 * Keeps one shared instance that broadcasts a boolean to every registered FlagListener in the
 * order they were added. A listener registered twice is called once per registration.
 */
package com.dorsarix.album.listener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlagDispatcher {
    
    private static final FlagDispatcher INSTANCE = new FlagDispatcher();

    private List listeners;

    private FlagDispatcher() {
        super();
        listeners = new ArrayList(10);
    }

    public static FlagDispatcher getInstance() {
        return FlagDispatcher.INSTANCE;
    }

    public void addListener(FlagListener listener) {
        listeners.add(listener);
    }

    /**
     * The loop runs on the caller's thread, so dispatchFlag returns only after every listener's
     * onFlag has returned.
     */
    public void dispatchFlag(boolean flag) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((FlagListener)it.next()).onFlag(flag);
        }
    }

    public void removeListener(FlagListener listener) {
        listeners.remove(listener);
    }
}

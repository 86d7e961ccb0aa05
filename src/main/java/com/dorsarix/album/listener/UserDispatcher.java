/*
 * Shares one eagerly built instance that reports loading, updating and deleting of an AlbumGroup
 * to every registered UserListener. Each dispatch method calls its own callback on all listeners
 * in registration order.
 */
package com.dorsarix.album.listener;

import com.dorsarix.album.model.AlbumGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserDispatcher {

    private static final UserDispatcher INSTANCE = new UserDispatcher();

    /**
     * Registration order is call order. A listener added twice is notified twice per dispatch.
     */
    private List listeners;

    private UserDispatcher() {
        super();
        listeners = new ArrayList(10);
    }

    public static UserDispatcher getInstance() {
        return UserDispatcher.INSTANCE;
    }

    public void addListener(UserListener listener) {
        listeners.add(listener);
    }

    public void dispatchUserLoaded(AlbumGroup group) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((UserListener)it.next()).onUserLoaded(group);
        }
    }

    public void dispatchUserUpdated(AlbumGroup group) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((UserListener)it.next()).onUserUpdated(group);
        }
    }

    /**
     * The same AlbumGroup reference reaches every listener.
     */
    public void dispatchUserDeleted(AlbumGroup group) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((UserListener)it.next()).onUserDeleted(group);
        }
    }

    public void removeListener(UserListener listener) {
        listeners.remove(listener);
    }

}

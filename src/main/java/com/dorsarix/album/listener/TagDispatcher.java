/*
 * Keeps one shared instance that passes a tag string to every registered TagListener in
 * registration order, synchronously.
 */
package com.dorsarix.album.listener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TagDispatcher {
    
    private static final TagDispatcher INSTANCE = new TagDispatcher();
    
    private List listeners;
    
    private TagDispatcher() {
        super();
        listeners = new ArrayList(10);
    }
    
    public static TagDispatcher getInstance() {
        return TagDispatcher.INSTANCE;
    }
    
    public void addListener(TagListener listener) {
        listeners.add(listener);
    }
    
    /**
     * The tag is passed on unchanged and unchecked, and listeners decide how to treat it.
     */
    public void dispatchTag(String tag) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((TagListener) it.next()).onTag(tag);
        }
    }
    
    public void removeListener(TagListener listener) {
        listeners.remove(listener);
    }
    
}

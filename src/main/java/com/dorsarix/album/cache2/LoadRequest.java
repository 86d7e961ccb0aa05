/*
 * Holds one queued URL and the listeners waiting for it. Every add or remove replaces the
 * listeners array rather than changing it in place, so a copy read by LoaderWorker stays fixed
 * while callers change the request.
 */
package com.dorsarix.album.cache2;

class LoadRequest
{
    final AsyncMediaLoader loader;
    
    String                 url;
    
    String                 group;
    
    ListenerEntry[]        listeners;
    
    LoadRequest(AsyncMediaLoader loader)
    {
        this.loader = loader;
    }
    
    /**
     * Removes the first entry whose listener is the same object. Removing the only entry leaves
     * null; removing index 1 of three, for example, copies entries 0 and 2 into a new array of
     * two.
     */
    public void removeListener(LoadListener listener)
    {
        if (listener == null) return;
        int index = -1;
        int len = listeners.length;
        for (int i = 0; i < len; i++)
        {
            if (listeners[i].listener == listener)
            {
                index = i;
                break;
            }
        }
        if (index != -1)
        {
            if (len == 1)
            {
                listeners = null;
            }
            else
            {
                ListenerEntry[] ns = new ListenerEntry[len - 1];
                System.arraycopy(listeners, 0, ns, 0, index);
                System.arraycopy(listeners,
                    index + 1,
                    ns,
                    index,
                    len - index - 1);
                listeners = ns;
            }
        }
        
    }
    
    /**
     * There is no duplicate check, so adding the same listener twice yields two entries and two
     * callbacks.
     */
    public void addListener(LoadListener listener, Object data)
    {
        ListenerEntry entry = new ListenerEntry(loader);
        entry.listener = listener;
        entry.argument = data;
        if (listeners == null)
        {
            listeners = new ListenerEntry[] { entry };
        }
        else
        {
            int len = listeners.length;
            ListenerEntry[] ls = new ListenerEntry[len + 1];
            System.arraycopy(listeners, 0, ls, 0, len);
            ls[len] = entry;
            listeners = ls;
        }
    }
    
}

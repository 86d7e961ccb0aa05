/*
 * Tracks one url awaiting download together with every caller waiting for it. The listener array
 * is replaced rather than modified in place, and it is null when nobody waits. LoadWorker reads it
 * to deliver results, and ImageLoader's cancel methods shrink it.
 */
package com.dorsarix.album.image;

class LoadRequest {
    final ImageLoader loader;

    String tag;
    ListenerEntry[] listeners;
    String url;

    LoadRequest(ImageLoader imageLoader) {
        super();
        loader = imageLoader;
    }

    /**
     * Removes only the first entry holding this exact callback instance. For example, with 3
     * entries and a match at index 1, entries 0 and 2 are copied into a new 2-slot array. Removing
     * the last entry sets the array to null, and a callback that is not present leaves it
     * unchanged.
     */
    public void removeListener(LoadCallback callback) {
        if (callback != null) {
            int count = listeners.length;
            int index = -1;
            for (int i = 0; i < count; i++) {
                if (listeners[i].callback == callback) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                if (count == 1) {
                    listeners = null;
                } else {
                    ListenerEntry[] newListeners = new ListenerEntry[count - 1];
                    System.arraycopy(listeners, 0, newListeners, 0, index);
                    System.arraycopy(listeners, index + 1, newListeners, index,
                            (count - index) - 1);
                    listeners = newListeners;
                }
            }
        }
    }

    /**
     * Appends without deduplicating, so the same callback added twice is notified twice.
     */
    public void addListener(LoadCallback listener, ImageParams params,
                            Object tag) {
        ListenerEntry entry = new ListenerEntry(loader);
        entry.callback = listener;
        entry.tag = tag;
        entry.options = params;
        if (listeners == null) {
            listeners = (new ListenerEntry[]{entry});
            return;
        }
        int count = listeners.length;
        ListenerEntry[] newListeners = new ListenerEntry[count + 1];
        System.arraycopy(listeners, 0, newListeners, 0, count);
        newListeners[count] = entry;
        listeners = newListeners;
    }
}

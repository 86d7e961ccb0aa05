/*
 * Keeps file bytes in memory keyed by url or path, and preload fills it asynchronously through
 * FileReadTask.
 */
package com.dorsarix.album.image;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MemoryCache {

    private Hashtable cache;
    private String lastKey;
    private List pendingKeys;

    public MemoryCache() {
        pendingKeys = new ArrayList();
        cache = new Hashtable();
    }

    /**
     * Keeps the first value stored for a key and ignores later puts for it, so two overlapping
     * preloads of one path store it once.
     */
    public synchronized void put(String url, byte[] bitmap) {

        if (!cache.containsKey(url)) {
            cache.put(url, bitmap);
        }
    }

    public synchronized byte[] get(String url) {
        lastKey = url;
        if (cache.containsKey(url)) {
            return (byte[]) cache.get(url);
        }
        return null;
    }

    public void addPendingKey(String url) {
        pendingKeys.add(url);
    }

    public void preload(String filePath) {
        if (!cache.containsKey(filePath)) {
            new FileReadTask(filePath).execute(new Void[0]);
        }
    }
}

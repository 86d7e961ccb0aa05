/*
 * Keeps one bitmap cache per type string, created on first request and held in a static table for
 * the life of the process. Each cache bounds its entries by count rather than by bytes. Keys are
 * ordered by last use: get moves a hit to the end of order, and put evicts from the front, the
 * least recently used entry, recycling the evicted bitmap.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;

import java.util.Hashtable;
import java.util.Vector;

public class ImageCache {

    public static final String TYPE_SMALL = "small_picture";
    public static final String TYPE_MEDIUM = "medium_picture";
    public static final String TYPE_BIG = "big_picture";
    private static final Hashtable instances = new Hashtable();

    /**
     * 缓存容量
     */
    int capacity = 30;

    /**
     * Key list
     */
    Vector order = new Vector();

    /**
     * Bitmap list
     */
    Hashtable bitmaps = new Hashtable();

    private ImageCache() {
    }

    public static ImageCache getInstance(String type) {
        ImageCache instance = null;
        // Any string is accepted as a type, not only the TYPE_ constants, and an unseen type gets
        // a new empty cache.
        if (instances.containsKey(type)) {
            instance = (ImageCache) instances.get(type);
        } else {
            instance = new ImageCache();
            instances.put(type, instance);
        }
        return instance;
    }

    /**
     * 销毁cache
     */
    public void clear() {
        while (order.size() > 0) {
            try {
                Bitmap bp = (Bitmap) bitmaps.get((String) order.elementAt(0));
                if (bp != null) {
                    ImageFactory.recycle(bp);
                }
                bitmaps.remove((String) order.elementAt(0));
                order.removeElementAt(0);
            } catch (Throwable t) {

            }
        }
    }

    /**
     * 修改缓存容量
     *
     * @param capacity 容量
     */
    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /**
     * 存入缓存
     *
     * @param key key
     * @param bp  图片
     */
    public void put(String key, Bitmap bp) {
        // A key already cached is left unchanged, and this get call marks it as most recently
        // used.
        if (get(key) == null) {
            order.addElement(key);
            bitmaps.put(key, bp);
            // Eviction runs at most once per put, after the new entry is added, so with the
            // default capacity of 30 the list settles at 29 entries.
            if (order.size() >= capacity) {
                String old = (String) order.elementAt(0);
                if (bitmaps.containsKey(old)) {
                    Bitmap obp = (Bitmap) bitmaps.get(old);
                    ImageFactory.recycle(obp);
                    bitmaps.remove(old);
                }
                order.removeElementAt(0);
            }
        }
    }

    /**
     * 获得缓存容量
     */
    public int getCapacity() {
        return capacity;
    }

    /**
     * 获取
     */
    public Bitmap get(String key) {
        Bitmap bp = null;
        if (bitmaps.containsKey(key)) {
            bp = (Bitmap) bitmaps.get(key);
            // A bitmap recycled elsewhere is dropped here, so callers receive null instead of a
            // recycled bitmap.
            if (bp.isRecycled()) {
                order.removeElement(key);
                bitmaps.remove(key);
                bp = null;
            } else {
                order.removeElement(key);
                order.addElement(key);
            }
        }
        return bp;
    }
}

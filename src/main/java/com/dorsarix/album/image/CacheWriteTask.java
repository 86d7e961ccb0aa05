/*
 * Writes already-encoded image bytes to a DiskCache on whatever thread runs it. The shape string
 * becomes the file-name prefix in saveBytes, so the file lands at cacheDir + shape + hashed url.
 */
package com.dorsarix.album.image;

class CacheWriteTask implements Runnable {

    final ImageLoader outer;
    private final DiskCache cache;
    private final String bytes;
    private final String pathType;
    private final byte[] path;

    CacheWriteTask(ImageLoader imageLoader, DiskCache diskCache, String key, byte[] objects, String shape) {
        super();
        outer = imageLoader;
        cache = diskCache;
        bytes = key;
        path = objects;
        pathType = shape;
    }

    public void run() {
        cache.saveBytes(bytes, path, pathType);
    }
}

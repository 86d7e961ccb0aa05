/*
 * Coordinates image loading through one process-wide instance. loadImageAsync starts a
 * BitmapDecodeTask that tries the disk caches, and misses come back through enqueueRequest into
 * requestMap, which maps a group key to a list of LoadRequests. A single worker thread running
 * LoadWorker drains the global group first and then the group named by currentKey, downloading and
 * caching each url. Code that changes requestMap, currentKey or currentRequest does so while
 * synchronized on this loader, and the worker's sleep and wake handshake uses lock together with
 * workerRunning.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;

import com.dorsarix.album.util.cropimage.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageLoader {

    public static final String LOG_TAG = "ImageLoader";
    public static final String ASYNC_LOADER_KEY = "ASYNCLOADERPRIVATE";

    public static final String GLOBAL_KEY = "global";
    public static final String IMAGE_CACHE_DIR = "/imageCache/";
    public static final String PORTRAIT_CACHE_DIR = "/portrait_imagecache/";
    public static final String RECORD_CACHE_DIR = "/record_imagecache/";
    public static final String PUBLIC_RECORD_CACHE_DIR = "/public_record_imagecache/";
    /**
     * The group the worker serves after the global group. When it is null, the worker goes idle
     * once the global group is empty.
     */
    String currentKey;
    /**
     * Compared in enqueueRequest and cancelRequest so that a url already in flight is reused or
     * cancelled. LoadWorker resets it to null after delivering.
     */
    LoadRequest currentRequest;
    DiskCache imageCache;
    Object lock;
    /**
     * Maps a group key to a List of LoadRequest. New requests go to index 0 and the worker takes
     * index 0, so the newest request in a group is served first.
     */
    Map requestMap;
    private DiskCache portraitCache;
    private DiskCache recordCache;
    private DiskCache publicRecordCache;
    private MemoryCache memoryCache;
    private static final ImageLoader instance;
    /**
     * Read and written under two different monitors, this loader and lock, hence volatile. It is
     * true while the worker is busy or has just been woken.
     */
    volatile boolean workerRunning;
    private Runnable workerTask;
    private Thread workerThread;

    static {
        instance = new ImageLoader();
    }

    private ImageLoader() {
        super();
        requestMap = new HashMap();
        workerRunning = false;
        lock = new Object();
        workerTask = new LoadWorker(this);
        imageCache = new DiskCache(IMAGE_CACHE_DIR);
        portraitCache = new DiskCache(PORTRAIT_CACHE_DIR);
        recordCache = new DiskCache(RECORD_CACHE_DIR);
        publicRecordCache = new DiskCache(PUBLIC_RECORD_CACHE_DIR);
        memoryCache = new MemoryCache();

    }

    /**
     * A null array throws at .length and, like any decode failure, is caught and turned into a
     * null result.
     */
    Bitmap decodeBytes(byte[] decodeByte, String uri) {
        Bitmap bitmap = null;
        try {
            bitmap = ImageFactory.decodeByteArray(decodeByte, 0, decodeByte.length, uri);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return bitmap;
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Reuses an existing request for the same url: first the in-flight currentRequest when its tag
     * matches currentKey, then a match in the group's list. Otherwise a new request goes to the
     * front of the list. Either way the callback is appended as another listener, so one download
     * serves every caller asking for that url. The idle worker is woken only if it has something
     * to serve, meaning this group is current or the global list is non-empty; other groups wait
     * until setCurrentKey names them.
     */
    synchronized void enqueueRequest(String group, String url, LoadCallback callback, ImageParams imageParams, Object tag) {
        List requests = (List) requestMap.get(group);
        if (requests == null) {
            requests = new ArrayList();
            requestMap.put(group, requests);
        }
        LoadRequest request = currentRequest == null || !currentRequest.tag.equals(currentKey) || !url.equals(currentRequest.url) ? null : currentRequest;
        if (request == null) {
            Iterator requestIt = requests.iterator();
            while (requestIt.hasNext()) {
                request = (LoadRequest) requestIt.next();
                if (url.equals(request.url)) {
                    break;
                }
                request = null;
            }
        }
        if (request == null) {
            request = new LoadRequest(this);
            request.url = url;
            requests.add(0, request);
        }
        request.addListener(callback, imageParams, tag);
        if (!workerRunning) {
            boolean doit = group.equals(currentKey);
            if (!doit) {
                List globalRequests = (List) requestMap.get("global");
                if (globalRequests != null && globalRequests.size() > 0) {
                    doit = true;
                }
            }
            if (doit) {
                wakeWorker();
            }
        }
    }

    /**
     * Null and unrecognized keys fall back to imageCache, while PORTRAIT_CACHE_DIR, for example,
     * selects portraitCache.
     */
    final DiskCache getDiskCache(String dirKey) {
        DiskCache cache;
        if (dirKey == null) {
            cache = imageCache;
        } else if (dirKey.equals(IMAGE_CACHE_DIR)) {
            cache = imageCache;
        } else if (dirKey.equals(PORTRAIT_CACHE_DIR)) {
            cache = portraitCache;
        } else if (dirKey.equals(RECORD_CACHE_DIR)) {
            cache = recordCache;
        } else if (dirKey.equals(PUBLIC_RECORD_CACHE_DIR)) {
            cache = publicRecordCache;
        } else {
            cache = imageCache;
        }
        return cache;
    }

    /**
     * Starts the worker thread on first use and afterwards notifies the waiting worker.
     * workerRunning is set before start or notify so the worker's wait loop sees it, and the flag
     * check skips both when the worker is already running.
     */
    private void wakeWorker() {
        synchronized (lock) {
            if (!workerRunning) {
                if (workerThread == null) {
                    workerRunning = true;
                    workerThread = new Thread(workerTask);
                    workerThread.start();
                } else {
                    workerRunning = true;
                    try {
                        lock.notify();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * A null key is ignored, so clearing the key has to go through clearCurrentKey.
     */
    public synchronized void setCurrentKey(String key) {
        if (key != null) {
            currentKey = key;
            wakeWorker();
        }
    }

    /**
     * Loads the url for the callback in the global group.
     */
    public synchronized void loadGlobal(String url, LoadCallback callback) {
        loadImage(GLOBAL_KEY, url, null, callback, null);
    }

    /**
     * Copies srcPath to the plain image-cache file for url, replacing any existing file. A missing
     * source does nothing, and IO errors are printed.
     */
    public void copyFileToCache(String srcPath, String url) {
        String desFile = imageCache.getFilePath(url);
        File source = new File(srcPath);
        if (source.exists()) {
            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(source);
                File desFileObject = new File(desFile);
                if (desFileObject.exists()) {
                    desFileObject.delete();
                }
                desFileObject.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(desFileObject);
                StreamUtil.copy(inputStream, outputStream);
                inputStream.close();
                outputStream.close();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 保存到本地缓存
     */
    public void saveBitmap(String url, String dirKey, Bitmap bitmap, String shape, LoadCallback callback) {
        // Compression happens on the calling thread, and only the file write runs on a new thread,
        // with shape used as the file-name prefix.
        DiskCache cache = getDiskCache(dirKey);
        byte[] data = cache.encodeBitmap(url, bitmap, shape);
        new Thread(new CacheWriteTask(this, cache, url, data, shape)).start();
    }

    /**
     * When url matches the in-flight currentRequest of the current group, that request is used and
     * requests stays null, so it is not removed from any list. Only the first listener holding
     * this exact callback instance is notified and removed. If that was the request's last
     * listener, the request leaves its group list and an emptied group leaves requestMap;
     * otherwise only the listener is removed.
     */
    public synchronized void cancelRequest(String group, String url, LoadCallback callback) {
        if (group != null && url != null && callback != null) {
            LoadRequest request;
            List requests = null;
            if (!(group.equals(currentKey) && currentRequest != null && url.equals(currentRequest.url))) {
                requests = (List) requestMap.get(group);
                if (requests == null) {
                    return;
                }
                request = null;
                Iterator requestIt = requests.iterator();
                while (requestIt.hasNext()) {
                    request = (LoadRequest) requestIt.next();
                    if (request.url.equals(url)) {
                        break;
                    }
                    request = null;
                }
            } else {
                request = currentRequest;
            }
            boolean doit = false;
            if (request != null) {
                ListenerEntry[] entries = request.listeners;
                if (entries != null) {
                    int len = entries.length;
                    int cc = 0;
                    while (cc < len) {
                        ListenerEntry entry = entries[cc];
                        if (entry.callback != callback) {
                            cc++;
                        } else {
                            doit = true;
                            try {
                                entry.callback.onLoadCancelled(group, request.url, entry.tag);
                            } catch (Exception e) {
                            }
                            break;
                        }
                    }
                }
            }
            if (doit) {
                if (request.listeners.length == 1) {
                    if (requests != null) {
                        requests.remove(request);
                        if (requests.size() == 0) {
                            requestMap.remove(group);
                        }
                    }
                } else {
                    request.removeListener(callback);
                }
            }
        }
    }

    public void loadImage(String group, String url, String dirKey,
                          LoadCallback callback, ImageParams params) {
        loadImageAsync(group, url, dirKey, callback, params, null);
    }

    /**
     * Rejects a null url, group or callback with RuntimeException, then returns without waiting,
     * and results arrive through the callback.
     */
    public synchronized void loadImageAsync(String group, String url,
                                            String dirKey, LoadCallback callback, ImageParams params, Object tag) {
        if (url == null || group == null || callback == null) {
            throw new RuntimeException();
        }
        new BitmapDecodeTask(this, group, url, dirKey, callback, params, tag).execute(new Void[0]);
    }

    public DiskCache getImageCache() {
        return imageCache;
    }

    /**
     * Clears only when key matches, so a caller cannot clear a key that another caller has since
     * set.
     */
    public synchronized void clearCurrentKey(String key) {
        if (currentKey != null && currentKey.equals(key)) {
            currentKey = null;
        }
    }

    /**
     * Moves the file at resource to the plain image-cache path for dest.
     */
    public void renameFile(String resource, String dest) {
        String destPath = imageCache.getFilePath(dest);
        File srcFile = new File(resource);
        srcFile.renameTo(new File(destPath));
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    /**
     * Notifies every listener of every request in the group, swallowing exceptions, then empties
     * the list. The emptied list itself stays as the group's entry in requestMap.
     */
    public synchronized void cancelKey(String key) {
        List requests = (List) requestMap.get(key);
        if (requests != null) {
            Iterator reqIt = requests.iterator();
            while (reqIt.hasNext()) {
                LoadRequest request = (LoadRequest) reqIt.next();
                ListenerEntry[] entries = request.listeners;
                if (entries != null) {
                    int len = entries.length;
                    int cc = 0;
                    while (cc < len) {
                        ListenerEntry entry = entries[cc];
                        try {
                            entry.callback.onLoadCancelled(key,
                                    request.url, entry.tag);
                        } catch (Exception e) {
                        }
                        cc++;
                    }
                }
            }
            requests.clear();
        }
    }

    public String getCurrentKey() {
        return currentKey;
    }

    public synchronized void releaseKey(String group) {
    }
}

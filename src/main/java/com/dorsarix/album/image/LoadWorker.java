/*
 * Runs the single download loop for ImageLoader on a dedicated thread. Each pass picks the head
 * request of the global group, or else of the group named by the loader's currentKey. When neither
 * has work, it clears workerRunning and blocks on the loader's lock until wakeWorker sets the flag
 * again. A picked request is served from the image cache's raw bytes if they decode; otherwise it
 * is downloaded, written to the cache and decoded, and the result goes to every listener still
 * attached.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorsarix.album.http.Analytics;
import com.dorsarix.album.http.DownloadRequest;
import com.dorsarix.album.task.ThumbnailCache;

import java.io.IOException;
import java.util.List;

class LoadWorker implements Runnable {


    final ImageLoader loader;

    LoadWorker(ImageLoader imageLoader) {
        super();
        loader = imageLoader;
    }

    public void run() {
        LoadRequest request = null;
        while (true) {
            boolean workerDie = false;
            String currentKey;
            synchronized (loader) {
                currentKey = ImageLoader.GLOBAL_KEY;
                // Checks the global group first, then the current group. An empty current group is
                // removed from requestMap and, like a null currentKey, ends the search with the
                // worker marked idle.
                while (true) {
                    List globalRequests = (List) loader.requestMap.get(currentKey);
                    if (globalRequests != null && globalRequests.size() > 0) {
                        request = (LoadRequest) globalRequests.get(0);
                        globalRequests.remove(0);
                        break;
                    }
                    if (ImageLoader.GLOBAL_KEY.equals(currentKey)) {
                        currentKey = loader.currentKey;
                    } else {
                        if (globalRequests != null) {
                            loader.requestMap.remove(currentKey);
                        }
                        workerDie = true;
                    }
                    if (currentKey == null) {
                        workerDie = true;
                    }
                    if (workerDie) {
                        loader.workerRunning = false;
                        break;
                    }
                }
            }
            if (workerDie) {
                synchronized (loader.lock) {
                    try {
                        // Loops on the flag rather than waiting once, so a wake that lands between
                        // clearing the flag and reaching wait is not lost, and a spurious wakeup
                        // does not start work.
                        while (!loader.workerRunning) {
                            loader.lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    loader.workerRunning = true;
                }
            } else {
                byte[] bytes = null;
                Bitmap bitmap = null;
                try {
                    // Uses the same monitor as DiskCache.writeBytes, so this read does not overlap
                    // a write to the same cache.
                    synchronized (loader.imageCache) {
                        bytes = loader.imageCache.readBytes(request.url);
                    }
                    if (bytes != null) {
                        bitmap = loader.decodeBytes(bytes, "ImageLoader url:" + request.url);
                    }
                } catch (Exception e) {
                    bytes = null;
                }
                if (bitmap == null) {
                    bytes = null;
                    DownloadRequest response = null;
                    // Reached when the cache had no file or its bytes did not decode. Downloaded
                    // bytes are cached before decoding, so a later request for the url reads them
                    // from disk.
                    DownloadRequest downloadRequest = new DownloadRequest(request.url);
                    try {
                        response = (Analytics.getInstance(ImageLoader.ASYNC_LOADER_KEY)).execute(downloadRequest);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (response != null && response.getData() != null) {
                        bytes = response.getData();
                    }
                    if (bytes != null) {
                        synchronized (loader.imageCache) {
                            loader.imageCache.writeBytes(request.url, bytes);
                        }
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                }
                // Delivery happens under the loader monitor so that cancelRequest and cancelKey
                // cannot change the listener array mid-loop. The group passed to callbacks is the
                // key the request was taken from.
                synchronized (loader) {
                    ListenerEntry[] entries = request.listeners;
                    if (entries != null) {
                        for (ListenerEntry entry : entries) {
                            // Failure is reported whenever no bitmap could be produced.
                            if (bitmap == null) {
                                try {
                                    entry.callback.onLoadFailed(currentKey, request.url, entry.tag);
                                } catch (Exception e) {
                                }
                            } else {
                                if (bitmap != null) {
                                    entry.callback.onBitmapLoaded(currentKey, request.url, bitmap, entry.tag, false);
                                    ThumbnailCache.generateThumbnails(request.url);
                                }
                            }
                        }
                        request.listeners = null;
                    } else if (bitmap != null) {
                        ImageFactory.recycle(bitmap);
                    }
                    loader.currentRequest = null;
                }
            }
        }
    }
}

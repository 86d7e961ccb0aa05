/*
 * Runs as the loader's background thread. It repeatedly takes the oldest request from the global
 * queue, or else from the current group's queue, and parks on queueLock when both are empty. For
 * each request it looks up the cache file and downloads and saves the data if the file is missing.
 * It then reports to a snapshot of the request's listeners: onLoaded with the local path when the
 * file exists, onFailed otherwise.
 */
package com.dorsarix.album.cache2;

import com.dorsarix.album.http.Analytics;
import com.dorsarix.album.http.DownloadRequest;

import java.io.File;
import java.io.IOException;
import java.util.List;

class LoaderWorker implements Runnable
{
    final AsyncMediaLoader loader;
    
    LoaderWorker(AsyncMediaLoader loader)
    {
        this.loader = loader;
    }
    
    @Override
    public void run()
    {
        LoadRequest item = null;
        while (true)
        {
            String group;
            boolean empty;
            synchronized (loader)
            {
                // the global queue is served first, then the current group's queue
                group = AsyncMediaLoader.GLOBAL_GROUP;
                empty = false;
                while (true)
                {
                    // A request leaves its list before it is processed, so removeListener and
                    // cancelGroup no longer find it there.
                    List list = (List) loader.requestsByGroup.get(group);
                    if (list != null && list.size() > 0)
                    {
                        item = (LoadRequest) list.get(0);
                        list.remove(0);
                        break;
                    }
                    // The scan moves from the global queue to currentGroup. If that queue is also
                    // empty its map entry is dropped, and a null current group ends the scan the
                    // same way.
                    if (AsyncMediaLoader.GLOBAL_GROUP.equals(group))
                    {
                        group = loader.currentGroup;
                    }
                    else
                    {
                        if (list != null)
                        {
                            loader.requestsByGroup.remove(group);
                        }
                        empty = true;
                    }
                    if (group == null)
                    {
                        empty = true;
                    }
                    if (empty)
                    {
                        // This is cleared while still holding the loader monitor, so a concurrent
                        // addListener sees the worker as idle and wakes it.
                        loader.running = false;
                        break;
                    }
                }
            }
            if (empty)
            {
                synchronized (loader.queueLock)
                {
                    try
                    {
                        // Parks until wakeWorker sets running and notifies, then rescans from the
                        // global queue; a wake that comes before the wait is not lost.
                        while (!loader.running)
                        {
                            loader.queueLock.wait();
                        }
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    loader.running = true;
                    continue;
                }
            }
            File cache;
            try
            {
                // An exception from the lookup counts as no cached file, which leads to a download
                // attempt.
                synchronized (loader.diskCache)
                {
                    cache = loader.diskCache.getFile(item.url);
                }
            }
            catch (Exception e)
            {
                cache = null;
            }
            ListenerEntry[] entry;
            synchronized (loader)
            {
                // The listener array is read under the loader monitor, and later adds or removes
                // replace the array rather than change this copy. Listeners added after this point
                // are not notified and are dropped when the item finishes.
                entry = item.listeners;
            }
            {
                if (cache == null || !cache.exists())
                {
                    DownloadRequest request = new DownloadRequest(item.url);
                    DownloadRequest result;
                    try
                    {
                        for (ListenerEntry entry2 : entry)
                        {
                            entry2.listener.onStart2(group, item.url, entry2.argument);
                        }
                        // An IOException from the download is printed and counts as no result. A
                        // result without data is not saved either.
                        result = Analytics.getInstance(AsyncMediaLoader.PRIVATE_GROUP).execute(request);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        result = null;
                    }
                    if (result != null && result.getData() != null)
                    {
                        synchronized (loader.diskCache)
                        {
                            loader.diskCache.save(item.url, result.getData());
                            cache = loader.diskCache.getFile(item.url);
                        }
                    }
                }
                if (entry != null)
                {
                    for (ListenerEntry entry2 : entry)
                    {
                        // The file is checked again for each listener because a listener whose
                        // onLoaded throws gets the file deleted, and listeners after it then
                        // receive onFailed.
                        if (cache != null && cache.exists())
                        {
                            try
                            {
                                entry2.listener.onLoaded(group, cache.getAbsolutePath(), entry2.argument);
                            }
                            catch (Exception e)
                            {
                                cache.delete();
                            }
                        }
                        else
                        {
                            try
                            {
                                entry2.listener.onFailed(group, item.url, entry2.argument);
                            }
                            catch (Exception e)
                            {
                                
                            }
                            
                        }
                    }
                }
            }
            
            // The finished request, already out of its queue, keeps no references to its
            // listeners.
            item.listeners = null;
            loader.currentRequest = null;
        }
    }
    
}

/*
 * Keeps one shared queue of media loads, keyed by group name, and feeds it to a single background
 * LoaderWorker thread. addListener resolves a URL to a local file and reports onLoaded at once if
 * the file exists; otherwise it joins or creates a LoadRequest for that URL in the group's list.
 * The worker serves the global group first, then the group named by setCurrentGroup, and parks
 * when both are empty until wakeWorker restarts it. This instance's monitor guards the queue map,
 * the DiskCache monitor guards cache lookups, and queueLock with the running flag handles parking.
 */
package com.dorsarix.album.cache2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AsyncMediaLoader
{
    public static final String   PRIVATE_GROUP = "ASYNCLOADERPRIVATE";
    
    public static final String MEDIA_DOWNLOADER_TAG = "MediaLoader";
    
    public static final String GLOBAL_GROUP = "global";
    
    public static final String CACHE_DIR_NAME = "mediaCache";
    
    /**
     * Maps each group name to a List of LoadRequest in arrival order. It is read and changed only
     * while holding this instance's monitor, which the worker also takes.
     */
    Map requestsByGroup = new HashMap();
    
    /**
     * addListener and removeListener compare a URL against this request, so a matching URL
     * attaches to or detaches from it instead of the queue. The worker sets it to null after each
     * item.
     */
    LoadRequest currentRequest;
    
    String currentGroup;
    
    /**
     * The worker clears this when it finds nothing to serve, and wakeWorker sets it again. It is
     * volatile so addListener can test it without a lock.
     */
    volatile boolean running = false;
    
    Object queueLock = new Object();
    
    private static final AsyncMediaLoader INSTANCE = new AsyncMediaLoader();
    
    private Runnable worker = new LoaderWorker(this);
    
    private Thread workerThread;
    
    public static AsyncMediaLoader getInstance()
    {
        return INSTANCE;
    }
    
    DiskCache            diskCache = new DiskCache();
    
    private AsyncMediaLoader()
    {
        
    }
    
    /**
     * Starts the worker thread on first use and afterwards only sets running and notifies it. When
     * running is already true nothing happens, because the worker rescans the queues before it
     * parks.
     */
    private void wakeWorker()
    {
        synchronized (queueLock)
        {
            if (!running)
            {
                if (workerThread == null)
                {
                    running = true;
                    workerThread = new Thread(worker);
                    workerThread.start();
                }
                else
                {
                    running = true;
                    try
                    {
                        queueLock.notify();
                    }
                    catch (Exception e)
                    {
                        
                    }
                }
            }
        }
    }
    
    /**
     * A null group is ignored, so clearing the group goes through resetGroup. A new group wakes
     * the worker, which serves that group after the global queue.
     */
    public void setCurrentGroup(String group)
    {
        System.currentTimeMillis();
        if (group != null)
        {
            currentGroup = group;
            wakeWorker();
        }
        
    }
    
    public void removeListener(String url, LoadListener listener)
    {
        removeListener(GLOBAL_GROUP, url, listener);
    }
    
    public void addListener(String url, LoadListener listener, Object argument)
    {
        addListener(GLOBAL_GROUP, url, listener, argument);
    }
    
    /**
     * Looks for the request first as currentRequest, otherwise by URL in the group's list, and
     * matches the listener by identity. The match gets onCancelled, with its exceptions swallowed.
     * A sole listener takes its queued request with it, and the group's list goes too once it is
     * empty; otherwise only that entry is dropped.
     */
    public synchronized void removeListener(String group, String url, LoadListener listener)
    {
        if (group == null || url == null || listener == null) return;
        LoadRequest req = null;
        List list = null;
        if (group.equals(currentGroup) && currentRequest != null
            && url.equals(currentRequest.url))
        {
            req = currentRequest;
        }
        else
        {
            list = (List) requestsByGroup.get(group);
            if (list == null) return;
            Iterator lt = list.iterator();
            while (lt.hasNext())
            {
                LoadRequest candidate = (LoadRequest) lt.next();
                if (candidate.url.equals(url))
                {
                    req = candidate;
                    break;
                }
            }
            
        }
        
        boolean notify = false;
        if (req != null && req.listeners != null)
        {
            for (ListenerEntry entry : req.listeners)
            {
                if (entry.listener == listener)
                {
                    notify = true;
                    try
                    {
                        entry.listener.onCancelled(group, req.url, entry.argument);
                    }
                    catch (Exception e)
                    {
                        
                    }
                    break;
                }
            }
        }
        if (notify)
        {
            if (req.listeners.length == 1)
            {
                if (list != null)
                {
                    list.remove(req);
                    if (list.size() == 0)
                    {
                        requestsByGroup.remove(group);
                    }
                }
            }
            else
            {
                req.removeListener(listener);
            }
        }
        
    }
    
    /**
     * Null arguments throw RuntimeException. A file already on disk is reported through onLoaded
     * on the calling thread, with no queueing.
     */
    public void addListener(String group, String url, LoadListener listener, Object argument)
    {
        if (url == null || group == null || listener == null) { throw new RuntimeException(); }
        File cache = null;
        synchronized (diskCache)
        {
            if (url.startsWith("http://"))
            {
                cache = diskCache.getFile(url);
            }
            else
            {
                cache = new File(url);
            }
        }
        if (cache == null || !cache.exists())
        {
            List list;
            synchronized (this)
            {
                list = (List) requestsByGroup.get(group);
                if (list == null)
                {
                    list = new ArrayList();
                    requestsByGroup.put(group, list);
                }
                LoadRequest request = null;
                if (currentRequest != null && currentRequest.group.equals(currentGroup)
                    && url.equals(currentRequest.url))
                {
                    request = currentRequest;
                }
                else
                {
                    // A second caller for the same URL in the same group joins the existing
                    // request, so one download serves both.
                    Iterator pi = list.iterator();
                    while (pi.hasNext())
                    {
                        request = (LoadRequest) pi.next();
                        if (url.equals(request.url))
                        {
                            break;
                        }
                        else
                        {
                            request = null;
                        }
                    }
                }
                if (request == null)
                {
                    request = new LoadRequest(this);
                    request.url = url;
                    list.add(request);
                }
                request.addListener(listener, argument);
            }
            // The worker is woken only when this group is current or the global queue has work.
            // Requests in any other group wait until setCurrentGroup names it.
            if (!running)
            {
                boolean wake = false;
                if (group.equals(currentGroup))
                {
                    wake = true;
                }
                if (!wake)
                {
                    list = (List) requestsByGroup.get(GLOBAL_GROUP);
                    if (list != null && list.size() > 0)
                    {
                        wake = true;
                    }
                }
                if (wake)
                {
                    wakeWorker();
                }
            }
            
        }
        else
        {
            listener.onLoaded(group, cache.getAbsolutePath(), argument);
        }
    }
    
    public DiskCache getDiskCache()
    {
        return diskCache;
    }
    
    /**
     * Clears the current group only if it still matches, so resetting "a" after the current group
     * became "b" leaves "b" in place.
     */
    public void resetGroup(String group)
    {
        if (currentGroup != null && currentGroup.equals(group))
        {
            currentGroup = null;
        }
    }
    
    public String getCurrentGroup()
    {
        return currentGroup;
    }
    
    /**
     * Sends onCancelled to every listener of each queued request, swallowing their exceptions,
     * then empties the list. The empty list stays in the map, and the request the worker has
     * already taken out is not touched.
     */
    public synchronized void cancelGroup(String group)
    {
        List list = (List) requestsByGroup.get(group);
        if (list != null)
        {
            LoadRequest req;
            Iterator it = list.iterator();
            while (it.hasNext())
            {
                req = (LoadRequest) it.next();
                if (req.listeners != null)
                {
                    for (ListenerEntry entry : req.listeners)
                    {
                        try
                        {
                            entry.listener.onCancelled(group, req.url, entry.argument);
                        }
                        catch (Exception e)
                        {
                            
                        }
                        
                    }
                }
            }
            list.clear();
            
        }
    }
}

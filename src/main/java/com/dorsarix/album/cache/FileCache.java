/*
 * Tracks cached file names in most-recently-used order, at most 10000 of them, and persists that
 * order as one name per line in a file named "cache" inside the cache directory. The constructor
 * starts a background thread that first loads the saved list once writable external storage is
 * available, deleting untracked files, and then writes the list whenever an insert marks it
 * changed, otherwise blocking on mWaitLocker until _putFile notifies it. Names put before loading
 * finishes wait in mTempCacheList. The instance monitor guards the lists and flags, and mSaveLock
 * keeps the thread and save() from writing the file at once.
 */
package com.dorsarix.album.cache;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 文件缓存
 */
public class FileCache {

    private List<String> mTempCacheList = new ArrayList<>(100);
    /**
     * Head is the newest name and tail the oldest; eviction always takes the tail.
     */
    private LinkedList<String> mCacheList = new LinkedList<>();
    private static final String CACHE_TABLE_FILENAME = "cache";
    private static final int MAX_CAPACITY = 10000;
    private boolean mChanged = false;
    /**
     * Names and the list file are appended to this path by plain concatenation, so it needs a
     * trailing separator to point inside the directory.
     */
    private String mPath;
    private Thread mSaveThread;
    private Object mSaveLock = new Object();
    private Object mWaitLocker = new Object();

    private boolean mActive = true;
    private boolean mInited = false;

    public FileCache(String cachePath) {
        mPath = cachePath;
        mChanged = false;
        mActive = true;
        mInited = false;
        mSaveThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (mActive) {
                    // Until init succeeds the thread retries every 10 seconds, e.g. while external
                    // storage is unmounted or read-only.
                    if (!mInited) {
                        init();
                    }
                    if (!mInited) {
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    List<String> cacheList = null;
                    boolean isChanged = false;
                    // The list is copied under the monitor so the slower file write below runs
                    // without blocking putFile.
                    synchronized (FileCache.this) {
                        isChanged = mChanged;
                        if (isChanged) {
                            // 同步备份
                            cacheList = new ArrayList<>(mCacheList);
                        }
                    }
                    if (!isChanged) {
                        synchronized (mWaitLocker) {
                            try {
                                // Woken by _putFile after an insert; the loop then re-checks
                                // mChanged.
                                mWaitLocker.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        continue;
                    }
                    saveCacheFiles(cacheList);
                }
            }
        });
        mSaveThread.start();
    }

    private void init() {
        // Without mounted, writable external storage init returns with mInited still false, which
        // triggers the retry in the save thread.
        String state = Environment.getExternalStorageState();
        // 验证SDCard读写权限
        if (Environment.MEDIA_MOUNTED.equals(state)
                && Environment.getExternalStorageDirectory().canWrite()) {
            try {
                List<String> lst = getCacheFiles();
                mCacheList.addAll(lst);
                File dir = new File(mPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File[] subs = dir.listFiles();
                String subName;
                // Regular files not named in the saved list, other than the list file, are
                // deleted: with a.jpg and b.jpg on disk and only a.jpg listed, b.jpg goes;
                // subdirectories stay.
                for (File f : subs) {
                    if (f.isFile()) {
                        subName = f.getName();
                        if (!CACHE_TABLE_FILENAME.equals(subName) && !lst.contains(subName)) {
                            try {
                                f.delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                synchronized (this) {
                    // Pending names are replayed through _putFile in order, so the last one put
                    // before init ends up newest; mInited is set under the same lock so no put
                    // slips between the drain and the flag.
                    if (mTempCacheList.size() > 0) {
                        for (String f : mTempCacheList) {
                            _putFile(f);
                        }
                        mTempCacheList.clear();
                        mChanged = true;
                    }
                    mInited = true;
                }
            } catch (Exception e) {
            }
        }
    }

    public synchronized void dispose() {
        // The save thread only sees this at its next loop check.
        mActive = false;
    }

    public synchronized void save() {
        // Writes synchronously on the caller's thread, and only once the saved list was loaded and
        // something changed since the last write.
        if (mChanged && mInited) {
            saveCacheFiles(mCacheList);
        }
    }

    /**
     * 添加缓存, 最老的自动删除掉
     *
     * @param fileName 文件名
     */
    public synchronized void putFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // Re-putting the current newest name is a no-op, which avoids marking the list changed and
        // waking the save thread.
        if (mCacheList.size() > 0 && fileName.equals(mCacheList.getFirst())) {
            return;
        }
        if (mInited) {
            _putFile(fileName);
        } else {
            mTempCacheList.add(fileName);
        }
    }

    private void _putFile(String fileName) {
        // Moves an existing name to the front instead of duplicating it: [c, b, a] plus a gives
        // [a, c, b]. Beyond 10000 names the oldest entry's file is deleted from disk before its
        // name is dropped. Callers hold the instance monitor.
        int idx = mCacheList.indexOf(fileName);
        if (idx > -1) {
            mCacheList.remove(idx);
        }
        mCacheList.addFirst(fileName);
        while (mCacheList.size() > MAX_CAPACITY) {
            File lastFile = new File(mPath + mCacheList.getLast());
            try {
                lastFile.delete();
            } catch (Exception e) {
            }
            mCacheList.removeLast();
        }
        mChanged = true;
        synchronized (mWaitLocker) {
            try {
                mWaitLocker.notify();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 获取缓存列表，从缓存中读取
     *
     * @return 缓存列表
     */
    private List<String> getCacheFiles() {
        File file = new File(mPath + CACHE_TABLE_FILENAME);
        // A missing file, or a read error, yields an empty list; blank lines are skipped.
        if (file.exists()) {
            // 读取文件
            try {
                InputStreamReader read = new InputStreamReader(new FileInputStream(file));
                BufferedReader bufferedReader = new BufferedReader(read);
                LineNumberReader lineReader = new LineNumberReader(bufferedReader);
                String lineText = lineReader.readLine();
                List<String> list = new ArrayList<>(MAX_CAPACITY);
                while (lineText != null) {
                    if (lineText.length() > 0) {
                        list.add(lineText);
                    }
                    lineText = lineReader.readLine();
                }
                lineReader.close();
                bufferedReader.close();
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>(0);
    }

    /**
     * Rewrites the list file from scratch, newest name first, then clears mChanged under
     * mSaveLock.
     */
    private void saveCacheFiles(List<String> cacheList) {
        try {
            synchronized (mSaveLock) {
                File file = new File(mPath + CACHE_TABLE_FILENAME);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                PrintStream stream = null;
                try {
                    file.delete();
                    file.createNewFile();
                    stream = new PrintStream(file);
                    // 写入到文件
                    for (String fileName : cacheList) {
                        stream.println(fileName);
                    }
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
                mChanged = false;
            }
        } catch (Exception e) {
        }
    }

}

/*
 * Maps URLs to files in a media cache directory on external storage, <sd path>/<app
 * label>/mediaCache/, naming each file by the MD5 of its URL. With no SD path, cacheDir and dir
 * stay null, so getFile and getFilePath return null and save does nothing. AsyncMediaLoader and
 * LoaderWorker lock on the instance around their calls.
 */
package com.dorsarix.album.cache2;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.util.LogUtil2;
import com.dorsarix.album.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DiskCache
{
    public String cacheDir;
    
    private File  dir;
    
    DiskCache()
    {
        String sd = AndroidUtils.getSdCardPath();
        if (sd != null)
        {
            // The application's label forms the middle folder, e.g. a label of Album gives
            // <sd>/Album/mediaCache/. The trailing slash lets file names be appended directly.
            cacheDir = sd
                + "/"
                + WuliApplication.getInstance()
                    .getResources()
                    .getString(WuliApplication.getInstance().getApplicationInfo().labelRes) + "/"
                + AsyncMediaLoader.CACHE_DIR_NAME + "/";
            LogUtil2.warn("FILE", cacheDir);
            dir = new File(cacheDir);
            if (!dir.exists())
            {
                dir.mkdirs();
            }
        }
    }
    
    /**
     * The MD5 string carries no extension, so a cached file's name does not show its media type.
     */
    private String fileNameFor(String url)
    {
        return Md5Util.md5(url);
    }
    
    public File getFile(String url)
    {
        File result = null;
        if (cacheDir != null && dir != null)
        {
            String md5Str = fileNameFor(url);
            result = new File(cacheDir + md5Str);
            
        }
        return result;
    }
    
    public String getFilePath(String url, String suffix)
    {
        String result = null;
        if (cacheDir != null && dir != null)
        {
            String md5Str = fileNameFor(url);
            result = cacheDir + md5Str;
        }
        return result;
    }
    
    /**
     * Deletes the files directly inside the directory; File.delete leaves non-empty subdirectories
     * in place.
     */
    public void clear()
    {
        if (dir != null)
        {
            File[] fs = dir.listFiles();
            for (File f : fs)
            {
                f.delete();
            }
        }
    }
    
    /**
     * Any existing file is deleted before writing, so the entry holds only this data. An
     * IOException is printed and swallowed, which can leave no file or a partial one.
     */
    public void save(String url, byte[] data)
    {
        if (cacheDir != null && dir != null)
        {
            String md5Str = fileNameFor(url);
            File file = new File(cacheDir + md5Str);
            try
            {
                file.delete();
                file.createNewFile();
                FileOutputStream os = new FileOutputStream(file);
                os.write(data);
                os.close();
                
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            
        }
    }
    
    public void remove(String url)
    {
        if (cacheDir != null)
        {
            String md5Str = fileNameFor(url);
            File file = new File(cacheDir + md5Str);
            if (file.exists())
            {
                file.delete();
            }
        }
    }
    
}

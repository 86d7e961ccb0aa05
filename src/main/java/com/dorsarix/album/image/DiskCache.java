/*
 * Stores images as files in one directory on external storage, naming each file by the MD5 hash of
 * its url, sometimes preceded by an options key or shape prefix. ImageLoader keeps one instance
 * per directory. Decode tasks read through loadBitmap and loadBitmapWithOptions, LoadWorker reads
 * and writes raw downloaded bytes through readBytes and writeBytes, and saveBytes stores locally
 * encoded bitmaps. If no SD card path is available, cacheDir and dirFile stay null and the read
 * and write methods guarded by them do nothing or return null.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.util.LogUtil2;
import com.dorsarix.album.util.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DiskCache {

    public String cacheDir;
    private File dirFile;

    private DiskCache() {
        this(ImageLoader.IMAGE_CACHE_DIR);
    }

    /**
     * Builds <sdcard>/<app label><dirName>. For example, dirName /imageCache/ gives
     * <sdcard>/<label>/imageCache/, which ends in a slash so hashed keys append directly as file
     * names.
     */
    public DiskCache(String dirName) {
        String sdcardPath = AndroidUtils.getSdCardPath();
        if (sdcardPath != null) {
            StringBuilder sb = new StringBuilder(sdcardPath);
            String appName = WuliApplication.getInstance().getResources().getString(WuliApplication.getInstance().getApplicationInfo().labelRes);
            cacheDir = sb.append("/").append(appName).append(dirName).toString();
            LogUtil2.warn("FILE", cacheDir);
            File topDir = new File(cacheDir);
            if (!topDir.exists()) {
                topDir.mkdirs();
            }
            dirFile = topDir;
        }
    }

    /**
     * Null or empty urls map to an empty key instead of being hashed.
     */
    private String encodeKey(String str) {
        return TextUtils.isEmpty(str) ? "" : Md5Util.md5(str);
    }

    /**
     * Reads the file named cacheDir + options key + hashed url, for example
     * rect_orientation:1_640x960 followed by the hash. Null options drop the key and give the same
     * path as loadBitmap. The uri argument is only passed through to ImageUtil.decodeFile.
     */
    public Bitmap loadBitmapWithOptions(String url,
                                        ImageParams options, String uri) {
        Bitmap bitmap = null;
        if (!(cacheDir == null || dirFile == null)) {
            String key = encodeKey(url);
            bitmap = ImageUtil
                    .decodeFile(new StringBuilder(cacheDir)
                            .append(options != null ? options
                                    .toCacheKey() : "").append(key)
                            .toString(), uri);
        }
        return bitmap;
    }

    public Bitmap loadBitmap(String url, String tag) {
        Bitmap bitmap = null;
        if (!(cacheDir == null || dirFile == null)) {
            String key = encodeKey(url);
            bitmap = ImageUtil.decodeFile(new StringBuilder(cacheDir)
                    .append(key).toString(), tag);
        }
        return bitmap;
    }

    public String getFilePath(String url) {
        return getFilePathWithOptions(url, null);
    }

    /**
     * Computes the path even when cacheDir is null, in which case String.valueOf makes the path
     * start with the text null.
     */
    public String getFilePathWithOptions(String url,
                                         ImageParams options) {
        String key = encodeKey(url);
        String filePath = new StringBuilder(String.valueOf(cacheDir)).append(
                options != null ? options.toCacheKey() : "").append(key)
                .toString();
        return filePath;
    }

    /**
     * Deletes the entries directly inside the directory and does not recurse into subdirectories.
     */
    public void clearAll() {
        if (dirFile != null) {
            for (File file : dirFile.listFiles()) {
                file.delete();
            }
        }
    }

    /**
     * Synchronized on this cache, which is the same monitor that BitmapDecodeTask and LoadWorker
     * take around their reads. Replaces any existing file at cacheDir + hashed url with the given
     * bytes, and IO errors are printed and swallowed.
     */
    public synchronized void writeBytes(String url, byte[] bytes) {
        if (!(cacheDir == null || dirFile == null)) {
            String key = encodeKey(url);
            File dowloadFile = new File(
                    new StringBuilder(cacheDir).append(key).toString());
            try {
                dowloadFile.delete();
                dowloadFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(dowloadFile);
                fos.write(bytes);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike writeBytes, this is not synchronized and does not check dirFile. The file is cacheDir
     * + pathType + hashed url, so pathType circle gives <dir>circle<hash>, and a null pathType
     * means no prefix.
     */
    public void saveBytes(String url, byte[] bytes, String pathType) {
        if (bytes != null) {
            try {
                String key = encodeKey(url);
                String prefix = "";
                if (pathType != null) {
                    prefix = pathType;
                }
                key = new StringBuilder(prefix).append(key).toString();
                String filePath = new StringBuilder(String.valueOf(cacheDir)).append(
                        key).toString();
                // If the stream cannot be opened, fos stays null, and the close below throws
                // NullPointerException, which the outer Throwable catch absorbs.
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(filePath);
                    fos.write(bytes);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Shapes starting with rect are compressed as JPEG at quality 80. round_rect and circle do not
     * start with rect, so they fall to PNG, which is lossless and ignores the quality value.
     * Returns null if compression throws, for example for a null bitmap.
     */
    public byte[] encodeBitmap(String url, Bitmap bitmap, String shape) {
        byte[] result = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (shape != null && shape.startsWith("rect")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            }
            try {
                //这个调用无实际意义,，请阅读ByteArrayOutputStream源码,实际什么都没做
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            result = out.toByteArray();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the plain-keyed file (no options or shape prefix) into an array sized by available(),
     * using a single read. Any failure returns null.
     */
    public byte[] readBytes(String url) {
        byte[] bytes = null;
        if (!(cacheDir == null || dirFile == null)) {
            String key = encodeKey(url);
            File dowloadFile = new File(
                    new StringBuilder(cacheDir).append(key).toString());
            if (dowloadFile.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(dowloadFile);
                    bytes = new byte[fis.available()];
                    fis.read(bytes);
                    fis.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    bytes = null;
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    bytes = null;
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return bytes;
    }

    /**
     * Removes the plain-keyed file for url if it exists. Files stored under an options or shape
     * prefix are left in place.
     */
    public void deleteEntry(String url) {
        if (cacheDir != null) {
            String key = encodeKey(url);
            File file = new File(
                    new StringBuilder(cacheDir).append(key).toString());
            if (file.exists()) {
                file.delete();
            }
        }
    }
}

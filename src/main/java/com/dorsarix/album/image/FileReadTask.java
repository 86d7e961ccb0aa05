/*
 * Reads a local file's bytes on a background thread and, back on the main thread, stores them in
 * the shared MemoryCache keyed by the file path. MemoryCache.preload starts it for paths not yet
 * cached.
 */
package com.dorsarix.album.image;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;

class FileReadTask extends AsyncTask {

    String filePath;

    public FileReadTask(String path) {
        filePath = path;
    }

    protected void deliverBytes(byte[] result) {
        // Missing, oversized or unreadable files yield null and leave the cache untouched.
        if (result != null) {
            ImageLoader.getInstance().getMemoryCache().put(filePath, result);
        }
    }

    protected byte[] readFileBytes(Void... inputs) {
        byte[] bytes = null;
        FileInputStream fis = null;
        try {
            File loadFile = new File(filePath);
            if (loadFile.exists()) {
                fis = new FileInputStream(loadFile);
                // Files reporting more than 512000 available bytes are not read. The early return
                // still runs the finally block, so the stream is closed.
                if (fis.available() > 512000) {
                    return null;
                }
                bytes = new byte[fis.available()];
                fis.read(bytes);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            bytes = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    protected Object doInBackground(Object... arg0) {
        return readFileBytes((Void[]) arg0);
    }

    protected void onPostExecute(Object object) {
        deliverBytes((byte[]) object);
    }

    protected void onPreExecute() {
    }
}

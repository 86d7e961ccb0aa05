/*
 * Download thread body started by UpdateManager.startDownload. It streams downloadUrl into a fixed
 * APK file and reports through UpdateManager's handlers: what 1 for progress and what 2 for
 * completion. Any exception marks the download stopped and posts to errorHandler.
 */
package com.dorsarix.album.activity;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask implements Runnable {

    final UpdateManager updateManager;

    DownloadTask(final UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    public void run() {
        try {
            URL url = new URL(updateManager.downloadUrl);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.connect();
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();

            File file = new File("/sdcard/updatedemo/");
            if (!file.exists()) {
                file.mkdirs();
            }
            File apkFile = new File("/sdcard/updatedemo/UpdateDemoRelease.apk");
            // A previous file is deleted first so old bytes are never kept.
            if (apkFile.exists()) {
               apkFile.delete();
            }

            apkFile.createNewFile();

            FileOutputStream fos = new FileOutputStream(apkFile);

            int count = 0;
            byte[] buf = new byte[1024];
            int prevProgress = updateManager.progress;
            while (true) {
               int numRead = is.read(buf);
               // End of stream counts as complete only when the length is unknown (-1). With a
               // known length it throws into the error path.
               if (numRead < 0) {
                  if (length < 0) {
                     updateManager.progressHandler.sendEmptyMessage(2);
                     break;
                  }
                  throw new EOFException();
               }
               count += numRead;
               if (length > 0) {
                  // Example: 512 of 2048 bytes gives 25. Only changes of this whole percent send
                  // message 1.
                  updateManager.progress = (int)(((float)count/length) * 100);
               }
               if (prevProgress != updateManager.progress) {
                  updateManager.progressHandler.sendEmptyMessage(1);
                  prevProgress = updateManager.progress;
               }
               fos.write(buf,0,numRead);
               // A stop request is checked only after the current chunk is written.
               if (count == length) {
                  updateManager.progressHandler.sendEmptyMessage(2);
                  break;
               } else if (updateManager.downloadStopped) {
                  break;
               }
            }

            fos.close();
            is.close();

        } catch (Throwable t) {
            updateManager.downloadStopped = true;
            updateManager.errorHandler.sendEmptyMessage(0);
        }
    }
}

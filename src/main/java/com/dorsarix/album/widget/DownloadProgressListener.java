/*
 * Turns a progress fraction into a truncated percent, so 0.375 becomes 37, and publishes it
 * through the owning UrlDownloadTask.
 */
package com.dorsarix.album.widget;

class DownloadProgressListener implements ProgressListener {
    final UrlDownloadTask task;

    DownloadProgressListener(UrlDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(float progress, long bytesRead, long totalBytes) {
        this.task.reportProgress((int) (progress * 100));
    }
}

/*
 * Forwards progress to one LoadFileTask as the ratio times 100, truncated to an int (0.456 gives
 * 45), and ignores both byte counts.
 */
package com.dorsarix.album.widget;

/** Relays progress events through to a LoadFileTask. */
class ProgressRelay implements ProgressListener {
    final LoadFileTask task;

    ProgressRelay(LoadFileTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(float ratio, long downloadedBytes, long totalBytes) {
        task.reportProgress((int) (ratio * 100f));
    }
}

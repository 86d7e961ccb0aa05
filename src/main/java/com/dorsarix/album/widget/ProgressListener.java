/*
 * Receives progress as a fraction, plus the raw bytes read and the total bytes.
 */
package com.dorsarix.album.widget;

public interface ProgressListener {
    void onProgress(float progress, long bytesRead, long totalBytes);
}

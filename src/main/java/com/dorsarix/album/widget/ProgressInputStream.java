/*
 * Buffered stream that reports read progress to an optional ProgressListener as a fraction of a
 * total length given at construction.
 */
package com.dorsarix.album.widget;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends BufferedInputStream {

    protected ProgressListener listener;
    
    protected long totalLength;
    protected long bytesRead;

    public ProgressInputStream(InputStream is, int buffsize, long totalLength) {
        super(is, buffsize);
        this.totalLength = totalLength;
        this.bytesRead = 0;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }
    
    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    	// The count grows by the requested byteCount before the read. For example, 4096 requested
    	// out of 16384 reports 0.25. A totalLength of zero makes the float fraction infinite or
    	// NaN.
    	bytesRead = bytesRead + byteCount;
        if (listener != null) {
            listener.onProgress(1.0f * bytesRead / totalLength, bytesRead, totalLength);
        }
        return super.read(buffer, byteOffset, byteCount);
    }
}

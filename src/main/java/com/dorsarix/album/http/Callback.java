/*
 * Lets ThreadPool report a request's progress to the code that queued it; each call gets both the
 * request and its response object, ending with exactly one outcome call.
 */
package com.dorsarix.album.http;

import java.io.InputStream;

/**
 * Receives the events of a request run by ThreadPool: onEvent for each ThreadPool.EVENT_* (a
 * false answer to EVENT_HEADERS skips the body), then onSuccess or onError with the response.
 */
public interface Callback {

	boolean onEvent(DownloadRequest req, DownloadRequest res, int event);

	void setContentLength(int length);

	void onStream(InputStream in, DownloadRequest req, DownloadRequest res);

	void onSuccess(DownloadRequest req, DownloadRequest res);

	void onError(DownloadRequest req, DownloadRequest res);
}

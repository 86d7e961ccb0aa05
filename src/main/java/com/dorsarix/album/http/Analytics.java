/*
 * Each execute call wraps the request's own callback in one that forwards every event. On success
 * or error, that wrapper stores the response and wakes the caller waiting on a shared lock.
 * getInstance caches one proxy per key in a synchronized Hashtable, but every proxy uses the same
 * static pool.
 */
package com.dorsarix.album.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Hashtable;

/**
 * Synchronous proxy over the ThreadPool given to init(): execute() queues a request and blocks
 * until the pool answers, then returns the response (its responseCode is the HTTP status, or the
 * pool's error number on failure).
 */
public class Analytics {

	/**
	 * Must be set through init before the first execute.
	 */
	private static ThreadPool executor;
	private static final Hashtable instances = new Hashtable();

	public static void init(ThreadPool pool) {
		executor = pool;
	}

	public static Analytics getInstance() {
		return getInstance("default");
	}

	public static synchronized Analytics getInstance(String key) {
		Analytics proxy = (Analytics) instances.get(key);
		if (proxy == null) {
			proxy = new Analytics();
			instances.put(key, proxy);
		}
		return proxy;
	}

	public DownloadRequest execute(DownloadRequest req) throws IOException {
		final Callback userCallback = req.getCallback();
		// One-element arrays let the anonymous callback write results back to this method, since
		// it can only capture final locals.
		final DownloadRequest[] result = new DownloadRequest[1];
		final boolean[] done = new boolean[1];
		req.setCallback(new Callback() {
			public boolean onEvent(DownloadRequest r, DownloadRequest res, int event) {
				// Without a user callback, every event is accepted by returning true.
				return userCallback == null || userCallback.onEvent(r, res, event);
			}

			public void setContentLength(int length) {
				if (userCallback != null) {
					userCallback.setContentLength(length);
				}
			}

			public void onStream(InputStream in, DownloadRequest r, DownloadRequest res) {
				if (userCallback != null) {
					userCallback.onStream(in, r, res);
				}
			}

			public void onSuccess(DownloadRequest r, DownloadRequest res) {
				if (userCallback != null) {
					userCallback.onSuccess(r, res);
				}
				finish(res);
			}

			public void onError(DownloadRequest r, DownloadRequest res) {
				if (userCallback != null) {
					userCallback.onError(r, res);
				}
				finish(res);
			}

			// Writes the result and the flag under the same lock the caller waits on, then wakes
			// it.
			private void finish(DownloadRequest res) {
				synchronized (done) {
					result[0] = res;
					done[0] = true;
					done.notifyAll();
				}
			}
		});
		// The lock is taken before enqueue. A response that arrives early then blocks in finish
		// until wait releases the lock, so no wake-up is lost. A callback run inside enqueue on
		// this same thread passes the reentrant lock and sets done first.
		synchronized (done) {
			// -1 from enqueue means the request was refused, and it is reported before any waiting
			// starts.
			if (executor.enqueue(req) == -1) {
				throw new IOException("request queue closed or full");
			}
			// The loop rechecks the flag, so a spurious wake-up goes back to waiting.
			while (!done[0]) {
				try {
					done.wait();
				} catch (InterruptedException e) {
					// Interruption is reported as an IOException subtype, so callers need only
					// catch IOException.
					throw new InterruptedIOException();
				}
			}
		}
		// result[0] was written under the lock before done was set, so it is visible here after
		// the loop.
		return result[0];
	}
}

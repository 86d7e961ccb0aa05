/*
 * All workers of one pool run this loop against shared pool state: under pool.queueLock a worker
 * waits for work, takes the first pending request and records its id and request in its own
 * fields, then runs it outside the lock. messageId returns to -1 between requests.
 */
package com.dorsarix.album.http;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * A worker of ThreadPool: takes the head of the pending queue and runs it, until the pool closes.
 */
class WorkerThread extends Thread {

	private final ThreadPool pool;
	volatile boolean canceled = false;
	int messageId = -1;
	DownloadRequest currentRequest;
	HttpURLConnection connection;
	InputStream inputStream;

	WorkerThread(ThreadPool pool, String name) {
		super(name);
		this.pool = pool;
	}

	public void run() {
		while (pool.running) {
			DownloadRequest req;
			synchronized (pool.queueLock) {
				// A while, not an if: after a wake-up another worker may already have taken the
				// item.
				while (pool.pendingQueue.size() == 0) {
					try {
						pool.queueLock.wait();
					} catch (InterruptedException ignore) {
					}
					if (!pool.running) {
						return;
					}
				}
				req = (DownloadRequest) pool.pendingQueue.firstElement();
				if (req.getPriority() == ThreadPool.HIGH_PRIORITY) {
					pool.urgentCount--;
				}
				pool.pendingQueue.removeElement(req);
				messageId = req.getMessageId();
				currentRequest = req;
				canceled = false;
			}
			pool.runRequest(req, this, false);
			messageId = -1;
		}
	}
}

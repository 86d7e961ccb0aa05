/*
 * Runs HTTP transfers for queued DownloadRequest objects on a fixed set of WorkerThreads and
 * reports each request's progress and outcome to its Callback. enqueue puts requests in
 * pendingQueue under queueLock, keeping HIGH_PRIORITY requests in a block at the front that
 * urgentCount counts. runRequest performs one transfer on a given worker: openConnection2 opens
 * the connection, any POST body is written, redirects and WAP pages cause a refetch, and the body
 * is read into memory, copied to the request's output stream, or handed to the callback. The
 * body-read loops check the running flag and the worker's canceled flag, so close2, abort,
 * clearPending and cancelMessage stop a transfer that is already reading. start must be called
 * once, and after close2 the instance cannot start again.
 */
package com.dorsarix.album.http;

import com.dorsarix.album.util.LogUtil2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ThreadPool {

	public static final String TAG = "HttpCommunicator";
	public static final String PROXY_TAG = "BPROXY";
	public static final String RECORD_TAG = "REC";
	/**
	 * Caps the combined count of redirects and WAP-page refetches for one request; a 301 or 302
	 * that arrives once the cap is reached is reported as an error response.
	 */
	public static final int MAX_REDIRECTS = 16;

	// Message priorities
	public static final int HIGH_PRIORITY = 5;
	public static final int PRIORITY_URGENT = 7;

	// User agent
	private String agentName = "sampleapp";
	private String agentVersion = "01.00.00";
	private static String deviceModel="Nokia5300";
	private static String appName="sampleapp";
	private static String appVersion ="01.02.00";
	

	// Event types
	public static final int EVENT_QUEUED = 0;
	public static final int EVENT_CONNECTING = 1;
	public static final int EVENT_CONNECTED = 2;
	public static final int EVENT_HEADERS = 3;
	public static final int EVENT_FINISHED = 4;
	public static final int EVENT_CANCELED = 5;
	public static final int EVENT_RETRY = 6;
	// Progress events
	public static final int EVENT_PROGRESS_BODY = 8;
	public static final int EVENT_PROGRESS_UPLOAD = 9;

	public static boolean LOG_ENABLED = true;
	/**
	 * Used by openConnection2 as both the connect timeout and the read timeout, one minute each.
	 */
	public static final int TIMEOUT_MS = 60 * 1000;
	private static long lastTimestamp =0;

	private final int threadCount;
	private final int maxQueueSize;
	/**
	 * Last message id handed out; enqueue increments it under queueLock, so the first accepted
	 * request gets id 1.
	 */
	private int serialCounter = 0;
	private final HeaderSource headerSource;
	/**
	 * Guarded by queueLock: the first urgentCount entries are HIGH_PRIORITY requests in arrival
	 * order, followed by all other requests in arrival order.
	 */
	Vector pendingQueue = new Vector();
	int urgentCount = 0;
	/**
	 * Indexes below HIGH_PRIORITY_THREADS hold the higher-priority threads; the remaining
	 * threadCount entries hold the regular ones.
	 */
	private WorkerThread[] workers;
	/**
	 * close2 clears it and worker threads read it in runRequest's body loops, hence volatile.
	 */
	volatile boolean running = false;
	/**
	 * Set only by close2 and never cleared, so from then on enqueue rejects requests and start
	 * throws.
	 */
	private boolean closed = false;
	/**
	 * Zero-length array that serves only as the monitor for queue changes and for notifyAll
	 * wake-ups.
	 */
	int[] queueLock = new int[0];

	public static long getLastTimestamp() {
		return lastTimestamp;
	}

	/**
	 * Creates a communicator that serves its request queue with the given
	 * number of regular threads plus two high priority threads and accepts
	 * at most the given number of queued requests.
	 */
	public ThreadPool(final int threadCount, final int maxQueueSize, final HeaderSource headerSource) {
		this.threadCount = threadCount;
		this.maxQueueSize = maxQueueSize;
		this.headerSource = headerSource;

		// With the default fields this gives "sampleapp-Nokia5300/01.00.00 sampleapp/01.02.00".
		this.userAgent =new StringBuilder(agentName).append("-").append(deviceModel).append("/").append(agentVersion)
					.append(" ").append(appName).append("/").append(appVersion).toString();
		// Initialize queue
		pendingQueue = new Vector();
		urgentCount = 0;
		int highPriorThreadCount = HIGH_PRIORITY_THREADS;

		// Create thread pool
		int i = 0;
		// Example: threadCount 3 gives five workers, indexes 0-1 high priority and 2-4 regular.
		// The threads are created here, but only start() runs them.
		workers = new WorkerThread[threadCount + highPriorThreadCount];

		// Create high priority threads
		while (i < highPriorThreadCount) {
			workers[i] = new WorkerThread(this, "HC-" + i);
			// MAX_PRIORITY is 10, so these threads run at priority 5, above the regular threads'
			// MIN_PRIORITY of 1.
			workers[i].setPriority(Thread.MAX_PRIORITY - 5);
			i++;
		}
		// And the regular ones
		while (i < threadCount + highPriorThreadCount) {
			workers[i] = new WorkerThread(this, "HC-" + i);
			workers[i].setPriority(Thread.MIN_PRIORITY);
			i++;
		}
	}

	/**
	 * Performs the transfer of the given request on the calling worker
	 * thread, following redirects and reporting the result to the request's
	 * callback.
	 * 
	 * @param req
	 *            DownloadRequest to be transferred
	 * @param worker
	 *            WorkerThread that runs the transfer
	 * @param isRedirect
	 *            true to skip dispatching the connecting event
	 */
	final void runRequest(DownloadRequest req, WorkerThread worker, boolean isRedirect) {
		InputStream in = null;
		ByteArrayOutputStream boas = null;
		OutputStream out = null;
		// Holds the HTTP status once one is read. Failures replace it with a fixed error code, and
		// it is passed to the callback in pseudo.responseCode.
		int cancelErrorNumber = -1;
		String cancelErrorMessage = "";
		// Stays true unless a success branch clears it, and at the end it chooses onError over
		// onSuccess.
		boolean cancel = true;

		// Carries the response headers, length and body to the callback, while req receives the
		// same headers and lengths.
		DownloadRequest pseudo = new DownloadRequest(null, null, null);
		// Get request callback
		Callback callback = req.getCallback();
		HttpURLConnection c = null;
		try {
			// notify event listeners
			dispatchEvent(req, null, ThreadPool.EVENT_CONNECTING, isRedirect);
			int redirectCount = 0;
			c = null;

			// Retriable loop 
			while (true) {
				// Create new connection
				c = openConnection2(req);

				// Handle the output part of the transfer
				try {
					if (req.getMethod().equals("POST")) {
						// Open outputstream and write possible userdata
						out = c.getOutputStream();
						// Parts are written in order. Byte arrays are written whole, and
						// InputStreams are copied in 512-byte chunks with an upload progress event
						// per chunk and then closed. Any other part type is skipped.
						if (req.getParts() != null) {
							// Post parts
							Vector parts = req.getParts();
							Object part;
							for (int i = 0; i < parts.size(); i++) {
								part = parts.elementAt(i);
								if (part instanceof byte[]) {
									out.write((byte[]) part);
								} else if (part instanceof InputStream) {
									InputStream in2 = (InputStream) part;
									byte[] buf = new byte[512];
									int len;
									try {
										while ((len = in2.read(buf)) > 0) {
											callback.onEvent(req, null, EVENT_PROGRESS_UPLOAD);
											out.write(buf, 0, len);
										}
									} finally {
										try {
											in2.close();
										} catch (IOException ioe) {
											// ignore
										}
									}
								}
							}
						} else if (req.getBodyStream() != null) {
							// Post data from inputstream
							byte[] buf = new byte[512];
							int len;
							try {
								while ((len = req.getBodyStream().read(buf)) > 0) {
									callback.onEvent(req, null, EVENT_PROGRESS_UPLOAD);
									out.write(buf, 0, len);
								}
							} finally {
								try {
									req.getBodyStream().close();
								} catch (IOException ioe) {
									// ignore
								}
							}
						} else {
							// Reached only when there are neither parts nor a body stream.
							out.write(req.getBody());
						}
					}
				} catch (Throwable thr) {
					thr.printStackTrace();
					throw thr;
				}
				// Let the worker reference the active connection
				worker.connection = c;
				int responseCode;
				try {
					// Sends the request if it has not been sent yet and blocks until the status
					// line arrives or the read timeout passes.
					responseCode = c.getResponseCode();
					if (LOG_ENABLED) {
						String responseMessage = c.getResponseMessage();
						LogUtil2.logThrowable(TAG, responseMessage + "(" + responseCode + ")", null);
					}
				} catch (Throwable thr) {
					thr.printStackTrace();
					throw thr;
				}

				req.responseCode = responseCode;
				cancelErrorNumber = responseCode;
				// Only 301 and 302 are followed. Once redirectCount reaches MAX_REDIRECTS they
				// fall through to the error branch.
				if ((responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM)
						&& redirectCount < MAX_REDIRECTS) {
					// Handle redirect
					String redurl = c.getHeaderField("Location");
					if (redurl == null) {
						throw new IOException("Redirect failed!");
					}
					// Release the current connection before following the redirect
					try {
						if (out != null) {
							out.close();
						}
						c.disconnect();
						Thread.sleep(100L);
					} catch (Throwable thr) {
						// ignore
					}
					// Set destination URL
					req.setUrl(UrlUtil.resolve(redurl, UrlUtil.parse(redurl), req.getUrl()));
					// Follow the redirect with a GET request
					req.setMethod("GET");
					redirectCount++;
				} else if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL || responseCode == 304) {
					
					String ct = c.getContentType();
					// A missing content type becomes empty, so the WAP test below fails and the
					// body is processed normally.
					if( ct == null ) ct ="";
					else ct = ct.toLowerCase();
					// WAP pages are fetched again on a new connection in this loop, sharing the
					// MAX_REDIRECTS limit with redirects. This connection is released first.
					if( ct.indexOf("text/vnd.wap.wml") != -1 || ct.indexOf("application/vnd.wap.wmlc") != -1 ) {
						if (LOG_ENABLED) {
							LogUtil2.logThrowable(TAG, "ignore wap page", null);
						}
						if (redirectCount >= MAX_REDIRECTS) {
							throw new IOException("Too many WAP pages");
						}
						// Run the request again on a new connection
						try {
							if (out != null) {
								out.close();
							}
							c.disconnect();
						} catch (Throwable thr) {
							// ignore
						}
						redirectCount++;
						continue;
					}
					// Keys are read from index 1 onward until the first null key, and each value
					// is copied to both req and pseudo.
					int index = 1;
					String key;
					while ((key = c.getHeaderFieldKey(index++)) != null) {
						String value = c.getHeaderField(key);
						req.setHeader(key, value);
						pseudo.setHeader(key, value);
					}

					// Notify headers
					pseudo.contentLength = c.getContentLength();
					req.contentLength = pseudo.contentLength;
					// A false return from the listener finishes as a success with no body read.
					if (!callback.onEvent(req, pseudo, EVENT_HEADERS)) {
						// Listener refused the body, finish without reading it
						cancel = false;
						cancelErrorMessage = "";
						break;
					}

					in = c.getInputStream();
					worker.inputStream = in;
					OutputStream oout = req.getOutputStream();
					callback.setContentLength(c.getContentLength()); // for progress
					if (req.isDirectStream()) {
						// The callback reads the stream itself
						if( worker.messageId != -1 && worker.messageId == req.getMessageId() ) callback.onStream(in, req, pseudo);
						if (LOG_ENABLED) {
							LogUtil2.warnThrowable(TAG, "   decode  ", null);
						}
					} else if (responseCode != 304) {
						byte[] baoa = null;
						if (oout == null) {
							// Collect the body in memory
							boas = new ByteArrayOutputStream();
							byte[] buf = new byte[1024];
							int len;
							// bytesRead grows before the check. When running has been cleared or
							// the worker is flagged canceled, the IOException thrown here is
							// caught by the IOException handler and reported through onError, not
							// as a cancel.
							while ((len = in.read(buf)) > 0) {
								req.bytesRead += len;
								
								if ( running && !worker.canceled ) {
									boas.write(buf, 0, len);
									// notify progress
									callback.onEvent(req, null, EVENT_PROGRESS_BODY);
								} else {
									throw new IOException("HttpCommunicator closed or msg caceled!");
								}
							}
							boas.flush();
							baoa = boas.toByteArray();
							if (LOG_ENABLED) {
								LogUtil2.logThrowable(TAG, "body:" + req.bytesRead / 1024L + "KB", null);
							}
							
							// The advertised length is replaced by the number of bytes actually
							// collected.
							pseudo.contentLength = baoa.length;
							req.contentLength = baoa.length;
						} else {
							// Listener was defined, feed it to stream
							byte[] buf = new byte[512];
							int len;
							int totalBytes = 0;
							// Each chunk is flushed as it is written. This path sends no progress
							// events, so only bytesRead and totalBytes grow.
							while ((len = in.read(buf)) > 0) {
								if ( running && !worker.canceled ) {
									oout.write(buf, 0, len);
									oout.flush();

									// for progress
									totalBytes += len;
									req.bytesRead += len;
								} else {
									// Http closed, throw exception
									throw new IOException("HttpCommunicator closed or msg caceled!");
								}
							}

							pseudo.contentLength = totalBytes;
							req.contentLength = totalBytes;
						}
						// baoa stays null when the body went to the request's output stream.
						pseudo.setBody(baoa);
					}
					cancel = false;
					cancelErrorMessage = "";
					break;
				} else {
					cancel = true;
					// Every other status, including a 301 or 302 past the redirect cap, becomes an
					// error that carries the status and message.
					cancelErrorMessage = "Response code: " + responseCode + " " + c.getResponseMessage();
					break;
				}
			}
			// Notify that the transfer is over
			callback.onEvent(req, null, ThreadPool.EVENT_FINISHED);
			// ERROR
		} catch (IllegalArgumentException iae) {
			cancel = true;
			// Platform attribute constants are used as error codes for this exception and for
			// SecurityException.
			cancelErrorNumber = android.R.attr.icon;
			cancelErrorMessage = "IllegalArgumentException: " + iae.getMessage();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			cancel = true;
			// Fixed code for I/O failures, which includes body reads stopped by close2 or a cancel
			// flag.
			cancelErrorNumber = 16777216;
			cancelErrorMessage = "IOException: " + ioe.getMessage();
		} catch (SecurityException se) {
			se.printStackTrace();
			cancel = true;
			cancelErrorNumber = android.R.attr.name;
			cancelErrorMessage = "SecurityException: " + se.getMessage();
		} catch (Throwable thr) {
			thr.printStackTrace();
			cancelErrorMessage = "Throwable: " + thr.getMessage();
			// A non-IOException failure on a worker that is flagged canceled is reported as a
			// success with code -1 and an empty message.
			if (worker.canceled) {
				cancelErrorNumber = -1;
				cancelErrorMessage = "";
				cancel = false;
			} else {
				cancel = true;
				cancelErrorNumber = 16777216;
			}
		} finally {
			// Cleanup runs whatever the outcome; out may already have been closed during a
			// redirect or WAP pass.
			if (boas != null) {
				try {
					boas.close();
				} catch (Throwable thr) {
					if (LOG_ENABLED) {
						LogUtil2.warnThrowable(TAG, "  send  failed to close boas " + thr.toString(), null);
					}
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Throwable thr) {
					if (LOG_ENABLED) {
						LogUtil2.warnThrowable(TAG, "  send  failed to close in " + thr.toString(), null);
					}
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Throwable thr) {
					if (LOG_ENABLED) {
						LogUtil2.warnThrowable(TAG, "  send  failed to close out " + thr.toString(), null);
					}
				}
			}
			if (c != null) {
				try {
					c.disconnect();
				} catch (Throwable thr) {
					if (LOG_ENABLED) {
						LogUtil2.warnThrowable(TAG, "  send  failed to close conn " + thr.toString(), null);
					}
				}
			}
		}

		// EVENT_CANCELED is sent after every transfer, successful or not, before onError or
		// onSuccess is called.
		callback.onEvent(req, null, ThreadPool.EVENT_CANCELED);
		if (cancel) {
			try {
				pseudo.setErrorMessage(cancelErrorMessage);
				pseudo.responseCode = cancelErrorNumber;
				// Exceptions thrown by the callback are printed and not propagated to the worker.
				callback.onError(req, pseudo);
			} catch (Throwable thr) {
				thr.printStackTrace();
			}
		} else {
			try {
				pseudo.responseCode = cancelErrorNumber;
				callback.onSuccess(req, pseudo);
			} catch (Throwable thr) {
				thr.printStackTrace();
			}
		}
	}

	/**
	 * Sends the event to the request's callback unless isRedirect is true.
	 */
	private void dispatchEvent(DownloadRequest req, DownloadRequest res, int event, boolean isRedirect) {
		if (!isRedirect) {
			req.getCallback().onEvent(req, res, event);
		}
	}

	/**
	 * Prepares a connection for req's URL, either direct or through the configured proxy, and sets
	 * method, timeouts and headers; nothing is sent here.
	 */
	private HttpURLConnection openConnection2( DownloadRequest req )  throws IOException {
		    
		// System properties are process-wide, so this setting reaches other connections in the
		// same process as well.
		System.setProperty("http.keepAlive", "false");
		
		String url = req.getUrl();
		
		String proxy = ProxyConfig.getProxy();

		HttpURLConnection c=null;
		String protocal = "";
		if (proxy != null) {
			// The protocal label only appears in the debug log below.
			protocal = "CMWAP";
			LogUtil2.warn(TAG, "getConnection proxy is [" + proxy +"]");

			int start_host = "http://".length();

			int end_host = url.indexOf('/', start_host);
			String host = null;
			String suffix = null;
			if (end_host < 0) {
				host = url.substring(start_host);
				suffix = "";
			} else {
				host = url.substring(start_host, end_host);
				suffix = url.substring(end_host);
			}
			// Route through the proxy and pass the real host in a header
			c = (HttpURLConnection)new URL("http://" + 
					proxy + suffix).openConnection();
			c.setRequestProperty("X-Online-Host", host);
		} else {
			protocal = "CMNET";
			c = (HttpURLConnection)new URL(url).openConnection();
		}
		
		LogUtil2.debug(TAG, "["+protocal+"]["+c.getRequestMethod()+"]connected to \""+c.getURL()+"\"");
		
		c.setRequestMethod(req.getMethod());
		// Only POST enables output, which runRequest needs before it calls getOutputStream.
		if ("POST".equals(req.getMethod())) {
			c.setDoOutput(true);
		}
		c.setDoInput(true);
		c.setConnectTimeout(TIMEOUT_MS);
		c.setReadTimeout(TIMEOUT_MS);
		// Add user-set headers
		for (Enumeration e = req.getHeaderKeys(); e.hasMoreElements();) {
			String key = (String)e.nextElement();
			c.setRequestProperty(key, req.getHeader(key));
		}
		if (headerSource != null) {
			// A non-null headerSource must return a non-null table whose keys and values are
			// Strings, since both are cast.
			Hashtable ht = headerSource.getHeaders();
			{
				String headerLog = "";
				for (Enumeration e = ht.keys(); e.hasMoreElements();) {
					String key = (String)e.nextElement();
					String val = (String)ht.get(key);
					c.setRequestProperty(key, val);
					headerLog+=key+":"+val+"\n";
				}
				LogUtil2.warn(TAG, headerLog);
			}
			return c;
		}
		return c;
	}

	private String userAgent;

	public int getMaxQueueSize() {
		return maxQueueSize;
	}

	/**
	 * Enqueues a request for processing.
	 * 
	 * @return the message id given to the request, or -1 if the communicator
	 *         is closed or the queue is full
	 */
	public int enqueue(DownloadRequest req) {
		// Example: with queue [U1, N1] and urgentCount 1, a new HIGH_PRIORITY U2 goes to index 1,
		// giving [U1, U2, N1] with urgentCount 2; any other priority is appended at the end.
		synchronized (queueLock) {
			if (!closed && pendingQueue.size() < maxQueueSize) {
				req.setMessageId(++serialCounter);
				if (req.getPriority() == HIGH_PRIORITY) {
					pendingQueue.insertElementAt(req, urgentCount++);
				} else {
					pendingQueue.addElement(req);
				}
				// The QUEUED event runs on the caller's thread while queueLock is still held.
				req.getCallback().onEvent(req, null, EVENT_QUEUED);
				queueLock.notifyAll();
				return serialCounter;
			}
		}
		return -1;
	}

	/**
	 * Removes a queued request with the given id. If none is queued, it flags the worker whose
	 * messageId matches and sets that request's id to -1. With no match anywhere, it only wakes
	 * the threads waiting on the lock.
	 */
	public void cancelMessage(int req) {
		try {
			synchronized (queueLock) {
				Enumeration iter = pendingQueue.elements();
				while (iter.hasMoreElements()) {
					DownloadRequest curreq = (DownloadRequest)iter.nextElement();
					if (curreq.getMessageId() == req) {
						if (curreq.getPriority() == HIGH_PRIORITY) {
							urgentCount--;
						}
						pendingQueue.removeElement(curreq);
						return;
					}
				}
				for (int q = 0; q < threadCount + HIGH_PRIORITY_THREADS; q++) {
					if (workers[q].messageId == req) {
						workers[q].canceled = true;
						workers[q].currentRequest.setMessageId(-1);
						return;
					}
				}
				queueLock.notifyAll();
			}
		} catch (Throwable thr) {
			if (LOG_ENABLED) {
				LogUtil2.warnThrowable(TAG, "cancelMsg:" + thr.toString(), null);
			}
		}
	}

	/**
	 * Starts the communicator, cannot be restarted.
	 */
	public void start() {
		if (closed || running) {
			throw new IllegalStateException("HttpCommunicator already in using or disposed!");
		}
		// running is set before any worker starts, because runRequest treats false as closed.
		running = true;
		for (int q = 0; q < threadCount + HIGH_PRIORITY_THREADS; q++) {
			workers[q].start();
		}
	}

	/**
	 * Closes the communicator and removes all pending messages from the
	 * queue. This cannot be reverted, the communicator cannot be started
	 * again after this call.
	 */
	public void close2() {
		// After this, body reads in progress fail with an IOException and end through onError.
		closed = true;
		running = false;
		synchronized (queueLock) {
			pendingQueue.removeAllElements();
			urgentCount = 0;
			queueLock.notifyAll();
		}
	}

	/**
	 * Unlike close2, this leaves the communicator open, so enqueue still accepts requests; it also
	 * flags every worker canceled, the high-priority ones included.
	 */
	public void abort() {
		synchronized (queueLock) {
			pendingQueue.removeAllElements();
			urgentCount = 0;
			queueLock.notifyAll();
		}
		for (int i = 0; i < threadCount + HIGH_PRIORITY_THREADS; i++) {
			workers[i].canceled = true;
		}
	}

	public void clearPending() {
		synchronized (queueLock) {
			// Removes from the end down to urgentCount, so indexes stay valid and urgent entries
			// remain; for example, size 5 with urgentCount 2 removes indexes 4, 3 and 2.
			for (int i = pendingQueue.size() - 1; i >= urgentCount; i--) {
				pendingQueue.removeElementAt(i);
			}
			queueLock.notifyAll();
		}
		// Only regular workers are flagged, so the first HIGH_PRIORITY_THREADS workers keep
		// running.
		for (int i = HIGH_PRIORITY_THREADS; i < threadCount + HIGH_PRIORITY_THREADS; i++) {
			workers[i].canceled = true;
		}
	}

	public int getThreadCount() {
		return threadCount;
	}

	public String getUserAgent() {
		return userAgent;
	}

	/**
	 * Number of extra higher-priority workers; every loop over workers adds it to threadCount.
	 */
	final private static int HIGH_PRIORITY_THREADS = 2;
}

/*
 * Queues DownloadRequest objects and runs each one as an HTTP request on a pool of worker threads,
 * reporting progress and results through the request's Callback. sendMsg puts requests into
 * sendQueue under the locker monitor, placing NORM_PRIORITY ones ahead of the rest at index
 * higQueueLength; idle workers wait on locker, take the head of the queue and call send. send
 * opens a connection through getConnection, either direct or through a proxy with an X-Online-Host
 * header, and writes any POST body. It follows up to MAX_REDIRECT_NUM 301/302 redirects as GET,
 * reads the headers and then the body into memory or into the request's output stream, and
 * finishes with STATUS_END and then onError or onSuccess. start must run once before any request
 * is served; close stops the workers for good, while the cancel methods drop queued requests and
 * set per-thread bCancel flags that the body read loops check.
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

/**
 * Runs queued DownloadRequest requests on a fixed pool of worker threads. The pool holds HIGHT_THREAD
 * normal-priority threads plus maxThread minimum-priority threads. Messages are served in order,
 * with NORM_PRIORITY messages ahead of all others.
 */
public class HttpCommunicator {

	public static final String RMS_HTTP_STAT_REC = "REC";
	public static final String RMS_HTTP_BPROXY = "BPROXY";

	public static boolean DEBUG = true;
	public static final String TAG = "HttpCommunicator";
	/**
	 * Count of NORM_PRIORITY workers at indices 0 and 1 of threadPool; cancelLow skips these
	 * indices when it flags running threads.
	 */
	private static final int HIGHT_THREAD = 2;
	public static final int STATUS_ADD = 0;
	public static final int STATUS_OPEN = 1;
	public static final int STATUS_OPENED = 2;
	public static final int STATUS_GOT_HEAD = 3;
	public static final int STATUS_GOT_DATA = 4;
	public static final int STATUS_END = 5;
	public static final int STATUS_ENCODE = 6;
	public static final int STATUS_DECODE = 7;
	public static final int STATUS_READ_PROCESS = 8;
	public static final int STATUS_UPLOAD_PROCESS = 9;

	/**
	 * redirectCount starts at 0, so up to 16 redirects are followed; a 17th 301/302 ends the loop
	 * and falls into the non-success branch.
	 */
	public static final int MAX_REDIRECT_NUM = 16;
	/**
	 * In milliseconds; getConnection applies it to both the connect and the read timeout.
	 */
	public static final int TIME_OUT = 60000; // 60s
	public static final int NUM_STATUS = 5;

	private static long statTotalRec = 0;

	private static String deviceName = "Nokia5300";
	private static String coreName = "kaitone";
	private static String coreVer = "01.02.00";

	/**
	 * Last id handed out by sendMsg; ids start at 1, so a curSerial of -1 can only mean an idle
	 * worker.
	 */
	private int seed = 0;
	private Vector<DownloadRequest> sendQueue = new Vector<DownloadRequest>();
	/**
	 * Number of NORM_PRIORITY requests at the front of sendQueue, which is also where the next one
	 * is inserted; the worker take, cancelMsg, close, cancelAll and cancelLow all keep it in step
	 * under locker.
	 */
	private int higQueueLength = 0;
	/**
	 * Volatile because workers read it outside the lock in their loops and in send's read loops.
	 */
	private volatile boolean bRun = false;
	private boolean bDispose = false;
	/**
	 * Zero-length array used only as the monitor guarding sendQueue, seed and higQueueLength, and
	 * as the wait/notify object for idle workers.
	 */
	private int[] locker = new int[0];
	private final int maxThread;
	private final int maxQueueLength;
	private HttpThread[] threadPool;

	private String appName = "kaitone";
	private String appVer = "01.00.00";
	/**
	 * Field initialisers run in order, so appName, appVer and the static names are set when this
	 * is built; with the values shown it starts "kaitone-" and ends "kaitone/01.02.00".
	 */
	private String qUa = appName + "-" + deviceName + "/" + appVer + " "
			+ coreName + "/" + coreVer;

	private final HeaderSource generalRequestHeaders;

	public HttpCommunicator(int maxThread, int maxQueueLength,
			HeaderSource generalRequestHeaders) {
		this.maxThread = maxThread;
		this.maxQueueLength = maxQueueLength;
		this.generalRequestHeaders = generalRequestHeaders;

		higQueueLength = 0;
		// Threads are only created here; none runs until start is called.
		this.threadPool = new HttpThread[maxThread + HIGHT_THREAD];
		for (int i = 0; i < HIGHT_THREAD; i++) {
			this.threadPool[i] = new HttpThread("HC-" + i);
			this.threadPool[i].setPriority(Thread.NORM_PRIORITY);
		}
		for (int i = HIGHT_THREAD; i < maxThread + HIGHT_THREAD; i++) {
			this.threadPool[i] = new HttpThread("HC-" + i);
			this.threadPool[i].setPriority(Thread.MIN_PRIORITY);
		}
	}

	/**
	 * Its fields expose what the worker is running so cancelMsg and the cancel methods can find
	 * and flag it; bCancel is volatile because send polls it from this thread while others set it.
	 */
	class HttpThread extends Thread {
		int curSerial = -1;
		DownloadRequest curMsg = null;
		HttpURLConnection curConn = null;
		InputStream in = null;
		volatile boolean bCancel = false;

		HttpThread(String name) {
			super(name);
		}

		public void run() {
			// Each pass waits on locker while the queue is empty; close clears bRun and notifies,
			// and the check after every wake makes the thread return.
			while (bRun) {
				DownloadRequest msg = null;
				synchronized (locker) {
					while (sendQueue.size() == 0) {
						try {// LISTEN
							locker.wait();
						} catch (InterruptedException ex) {
						}
						if (!bRun) {
							return;
						}
					}
					// The head is always the oldest NORM_PRIORITY request if any exist, so taking
					// it and decrementing higQueueLength keeps the boundary at the first
					// lower-priority entry.
					msg = sendQueue.firstElement();
					if (msg.getPriority() == Thread.NORM_PRIORITY)
						higQueueLength--;
					sendQueue.removeElement(msg);
					// Set inside the lock so cancelMsg, which scans under the same lock, finds the
					// request either still queued or already marked as running here.
					curSerial = msg.getMessageId();
					bCancel = false;
					curMsg = msg;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException ignore) {
				}
				send(msg, this, false);
				// Cleared only after send has fired all its callbacks, marking the thread idle for
				// cancelMsg.
				curSerial = -1;
			}
		}
	}

	/**
	 * When resending is true, only the notifications routed through this method are
	 * suppressed. The other statusChanged calls in send still fire.
	 */
	private void statusChanged(DownloadRequest msg, DownloadRequest response, int status,
			boolean resending) {
		if (!resending) {
			msg.getCallback().onEvent(msg, response, status);
		}
	}

	/**
	 * Send DownloadRequest and get DownloadRequest.
	 * */
	private void send(DownloadRequest msg, HttpThread thread, boolean resending) {
		// Collects response headers, length, body and code for the callbacks; msg receives the
		// same headers and lengths.
		DownloadRequest ret = new DownloadRequest(null, null, null);
		Callback processor = msg.getCallback();
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		ByteArrayOutputStream baos = null;
		byte[] data = null;

		String errMsg = null;
		boolean bErr = false;
		int respCode = 0;

		try {
			statusChanged(msg, null, HttpCommunicator.STATUS_OPEN,
					resending);// STATUS_OPEN:1

			// Every pass opens a new connection from msg's current URL and method, so a redirected
			// POST is sent again as a GET with no body.
			for (int redirectCount = 0;; redirectCount++) {
				connection = getConnection(msg);
				try {
					// Body source order: parts (byte[] and InputStream elements written in
					// sequence, any other type skipped), else getData, else getBodyStream; each
					// stream is closed after copying and STATUS_UPLOAD_PROCESS fires before each
					// 512-byte chunk is written.
					if (msg.getMethod().equals("POST")) {
						// post method
						// get OutputStream
						out = connection.getOutputStream();
						if (msg.getParts() != null) {
							Vector<Object> v = msg.getParts();
							for (int i = 0; i < v.size(); i++) {
								Object obj = v.elementAt(i);
								if (obj instanceof byte[]) {
									out.write((byte[]) obj);
								} else if (obj instanceof InputStream) {
									int len = 0;
									byte[] buffer = new byte[512];
									InputStream inputStream = (InputStream) obj;
									try {
										while ((len = inputStream.read(buffer)) > 0) {
											processor.onEvent(msg, null,
													HttpCommunicator.STATUS_UPLOAD_PROCESS);
											out.write(buffer, 0, len);
										}
									} catch (Throwable ignore) {
										throw ignore;
									} finally {
										try {
											inputStream.close();
										} catch (IOException ignore2) {
										}
									}
								}
							}
						} else if (msg.getBodyStream() == null) {
							byte[] postData = msg.getData();
							out.write(postData);
						} else {
							int len = 0;
							byte[] buffer = new byte[512];
							try {
								while ((len = msg.getBodyStream().read(buffer)) > 0) {
									processor
											.onEvent(msg, null,
													HttpCommunicator.STATUS_UPLOAD_PROCESS);
									out.write(buffer, 0, len);
								}
							} catch (Throwable e) {
								throw e;
							} finally {
								try {
									msg.getBodyStream().close();
								} catch (IOException ignore) {
								}
							}
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
					throw e;
				}

				thread.curConn = connection; // for cancel
				try {
					// Blocks until the status line arrives, so the timeouts set in getConnection
					// bound this wait.
					respCode = connection.getResponseCode();
					if (DEBUG) {
						LogUtil2.logThrowable(TAG, connection.getResponseMessage() + "("
								+ respCode + ")", null);
					}
				} catch (Throwable e) {
					e.printStackTrace();
					throw e;
				}
				// Overwritten on every pass, so msg ends up holding the code of the last response.
				msg.responseCode = respCode;
				// Only 301 and 302 are followed; for example a 302 with Location "/next" is
				// resolved against the current URL and the loop repeats with GET.
				if ((respCode == HttpURLConnection.HTTP_MOVED_TEMP || respCode == HttpURLConnection.HTTP_MOVED_PERM)
						&& redirectCount < MAX_REDIRECT_NUM) {
					String url = connection.getHeaderField("Location");
					if (url == null)
						throw new IOException("Redirect failed!");

					// The old connection is closed before the next pass replaces it; errors here
					// are ignored.
					try {
						if (out != null)
							out.close();
						connection.disconnect();
						Thread.sleep(100);
					} catch (Throwable ignore) {
					}

					// reset redirect info (url, method)
					msg.setUrl(UrlUtil.resolve(url,
							UrlUtil.parse(url), msg.getUrl()));
					msg.setMethod("GET");
				} else {
					break;
				}
			}

			// Only 200, 206 and 304 count as success; any other code becomes a "Response code:
			// ..." error.
			if (respCode == HttpURLConnection.HTTP_OK
					|| respCode == HttpURLConnection.HTTP_PARTIAL
					|| respCode == HttpURLConnection.HTTP_NOT_MODIFIED) {

				// ignore the wap page
				String contentType = connection.getContentType();
				// A missing content type becomes empty so the indexOf checks below simply fail.
				if (contentType == null) {
					contentType = "";
				} else {
					contentType = contentType.toLowerCase();
				}

				// A WAP content type means the request is sent again once through a recursive call.
				// The return skips STATUS_END and the final callbacks here, but the finally block
				// still closes this connection.
				if (!resending && (contentType.indexOf("text/vnd.wap.wml") != -1
						|| contentType
								.indexOf("application/vnd.wap.wmlc") != -1)) {

					if (DEBUG) {
						LogUtil2.logThrowable(TAG, "ignore wap page", null);
					}
					// REDO
					send(msg, thread, true);
					return;
				}

				// RESPONSE CODE is fine
				for (int i = 1;; i++) {
					String key = connection.getHeaderFieldKey(i);
					if (key == null) {
						break;
					}

					String value = connection.getHeaderField(key);
					msg.setHeader(key, value);
					ret.setHeader(key, value);
				}

				// -1 when no Content-Length header is present; replaced below by the count of
				// bytes actually read.
				ret.contentLength = connection.getContentLength();
				msg.contentLength = ret.contentLength;

				// The callback's return value decides whether the body is read; on false,
				// processing still reaches STATUS_GOT_DATA and onSuccess with headers only.
				if (processor.onEvent(msg, ret,
						HttpCommunicator.STATUS_GOT_HEAD)) {

					in = connection.getInputStream();
					thread.in = in;
					boolean bigPackage = false;
					OutputStream output = msg.getOutputStream();
					processor.setContentLength(connection.getContentLength());
					// cancelMsg sets the running request's id to -1, so a cancelled request no
					// longer matches curSerial and onStream is skipped.
					if (msg.isDirectStream()) {
						// decode直接处理
						if (thread.curSerial != -1
								&& thread.curSerial == msg.getMessageId()) {
							msg.getCallback().onStream(in, msg, ret);
						}
						if (DEBUG) {
							LogUtil2.warnThrowable(TAG, "   decode  ", null);
						}
					} else {
						// A 304 carries no body, so nothing is read and ret keeps no body.
						if (respCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
							if (output == null) {
								baos = new ByteArrayOutputStream();
								long progress = 0;
								int len = 0;
								byte[] buffer = new byte[1024];
								while ((len = in.read(buffer)) > 0) {
									msg.bytesRead += len;
									// report progress about every 1KB
									if (msg.bytesRead - progress > 1024) {
										progress = msg.bytesRead;
										processor.onEvent(msg, null,
												HttpCommunicator.STATUS_READ_PROCESS);
									}
									// bytesRead already includes the current chunk, so the chunk
									// that reaches 409,600 bytes is discarded and marks the body
									// as too large unless isIgoreBigPkg is set.
									if (msg.isIgoreBigPkg()
											|| msg.bytesRead < 400 * 1024) {
										// A cancel here throws IOException, which is reported
										// through onError rather than the cancelled path in the
										// Throwable catch.
										if ((!bRun) || thread.bCancel) {
											throw new IOException(
													"HttpCommunicator closed or msg caceled!");
										}
										baos.write(buffer, 0, len);
										processor.onEvent(msg, null,
												HttpCommunicator.STATUS_READ_PROCESS);
									} else {
										bigPackage = true;
										break;
									}
								}
								baos.flush();
								// read data
								data = baos.toByteArray();
								if (DEBUG) {
									LogUtil2.logThrowable(TAG,
											"body:" + msg.bytesRead / 1024 + "KB", null);
								}
								// On an oversized body this is the size kept before the limit was
								// hit.
								ret.contentLength = data.length;
								msg.contentLength = data.length;
							} else {
								// Each 512-byte chunk is written and flushed straight to the
								// caller's stream, with the same cancel check before each write.
								int len = 0;
								byte[] buffer = new byte[512];
								int curLen = 0;
								while ((len = in.read(buffer)) > 0) {
									if ((!bRun) || thread.bCancel) {
										throw new IOException(
												"HttpCommunicator closed or msg caceled!");
									}
									output.write(buffer, 0, len);
									output.flush();
									curLen += len;
									msg.bytesRead += len;
								}
								msg.contentLength = curLen;
								ret.contentLength = curLen;
							}
							// An oversized body leaves ret without a body and is reported through
							// onError.
							if (bigPackage) {
								bErr = true;
								errMsg = "the package is over max limit";
							} else {
								ret.setBody(data);
							}
						}
					}
				}
			} else {
				bErr = true;
				errMsg = "Response code: " + respCode + " "
						+ connection.getResponseMessage();
			}

			// Fires on every path that reaches here, including non-success response codes.
			processor
					.onEvent(msg, null, HttpCommunicator.STATUS_GOT_DATA);
		}
		// catch exceptions
		catch (IOException e) {
			// Each catch replaces the HTTP code with its own value in ret.responseCode before the
			// final callback.
			e.printStackTrace();
			bErr = true;
			respCode = 16777216;
			errMsg = "IOException: " + e.getMessage();
		} catch (SecurityException e) {
			e.printStackTrace();
			bErr = true;
			respCode = android.R.attr.name;
			errMsg = "SecurityException: " + e.getMessage();
		} catch (IllegalArgumentException e) {
			bErr = true;
			respCode = android.R.attr.icon;
			errMsg = "IllegalArgumentException: " + e.getMessage();
		} catch (Throwable e) {
			e.printStackTrace();
			bErr = true;
			respCode = 16777216;
			errMsg = "Throwable: " + e.getMessage();
			// A failure on a cancelled thread is cleared to code -1 with no error, so onSuccess is
			// called instead of onError.
			if (thread.bCancel) {
				respCode = -1;
				errMsg = "";
				bErr = false;
			}
		} finally {
			// Resources are closed in turn, with any failure only logged; this also runs on the
			// WAP resend return path.
			if (baos != null) {
				try {
					baos.close();
				} catch (Throwable e) {
					if (DEBUG) {
						LogUtil2.warnThrowable(TAG,
								"  send  failed to close boas " + e.toString(), null);
					}
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Throwable e) {
					if (DEBUG) {
						LogUtil2.warnThrowable(TAG,
								"  send  failed to close in " + e.toString(), null);
					}
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Throwable e) {
					if (DEBUG) {
						LogUtil2.warnThrowable(TAG,
								"  send  failed to close out " + e.toString(), null);
					}
				}
			}
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Throwable e) {
					if (DEBUG) {
						LogUtil2.warnThrowable(TAG,
								"  send  failed to close conn " + e.toString(), null);
					}
				}
			}
		}

		// Called on the processor directly, so it fires even for a resend; any exception from
		// onError or onSuccess is caught so the worker keeps running.
		processor.onEvent(msg, null, HttpCommunicator.STATUS_END);
		if (bErr) {
			try {
				ret.setErrorMessage(errMsg);
				ret.responseCode = respCode;
				processor.onError(msg, ret);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			try {
				ret.responseCode = respCode;
				processor.onSuccess(msg, ret);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * get normal connection.
	 */
	private HttpURLConnection getConnection(DownloadRequest msg) throws Throwable {
		// Sets a process-wide property on every call, not just for this connection.
		System.setProperty("http.keepAlive", "false");
		HttpURLConnection conn = null;

		String realUrl = msg.getUrl();

		String proxyString = ProxyConfig.getProxy();
		String apn = "CMNET";
		if (proxyString == null) {
			conn = (HttpURLConnection) (new URL(realUrl)).openConnection();
		} else {
			LogUtil2.debug(TAG, "getConnection proxy is [" + proxyString + "]");
			String host;
			String file;

			int start = "http://".length();
			int pos = realUrl.indexOf('/', start);
			if (pos < 0) {
				host = realUrl.substring(start);
				file = "";
			} else {
				host = realUrl.substring(start, pos);
				file = realUrl.substring(pos);
			}
			conn = (HttpURLConnection) (new URL("http://" + proxyString + file))
					.openConnection();
			conn.setRequestProperty("X-Online-Host", host);
			apn = "CMWAP";
		}
		// Logged before setRequestMethod, so the method shown is the connection's default.
		LogUtil2.info(TAG, "[" + apn + "][" + conn.getRequestMethod()
				+ "]connected to \"" + conn.getURL() + "\"");
		conn.setRequestMethod(msg.getMethod());
		if ("POST".equals(msg.getMethod())) {
			conn.setDoOutput(true);
		}
		conn.setDoInput(true);
		conn.setConnectTimeout(TIME_OUT);
		conn.setReadTimeout(TIME_OUT);
		// Per-request headers are set first, so a general header with the same key replaces the
		// per-request value.
		for (Enumeration enu = msg.getHeaderKeys(); enu.hasMoreElements();) {
			String key = (String) enu.nextElement();
			String val = msg.getHeader(key);
			conn.setRequestProperty(key, val);
		}

		if (generalRequestHeaders != null) {
			Hashtable<String, String> generalRequestHeadersMap = generalRequestHeaders
					.getHeaders();
			String message = "";
			Enumeration<String> generalHeaderKeys = generalRequestHeadersMap
					.keys();
			while (generalHeaderKeys.hasMoreElements()) {
				String key = generalHeaderKeys.nextElement();
				String value = generalRequestHeadersMap.get(key);
				conn.setRequestProperty(key, value);
				message += key + ":" + value + "\n";
			}
			LogUtil2.debug(TAG, message);
		}

		return conn;
	}

	/**
	 * Returns the new id, or -1 when closed or full. Example: queue [H1,H2,L1] with higQueueLength
	 * 2 becomes [H1,H2,H3,L1] with 3; STATUS_ADD fires while the lock is held.
	 */
	public int sendMsg(DownloadRequest msg) {
		synchronized (locker) {
			if (bDispose || sendQueue.size() >= maxQueueLength) {
				return -1;
			}
			msg.setMessageId(++seed);
			if (msg.getPriority() == Thread.NORM_PRIORITY) {
				sendQueue.insertElementAt(msg, higQueueLength++);
			} else {
				sendQueue.addElement(msg);
			}
			msg.getCallback().onEvent(msg, null, STATUS_ADD);
			locker.notifyAll();
			return seed;
		}
	}

	public int getMaxQueueLength() {
		return maxQueueLength;
	}

	/**
	 * Runs once; a second call or a call after close throws before any thread is started.
	 */
	public void start() throws IllegalStateException {
		if (bDispose || bRun)
			throw new IllegalStateException(
					"HttpCommunicator already in using or disposed!");
		bRun = true;
		for (int i = 0; i < maxThread + HIGHT_THREAD; i++) {
			threadPool[i].start();
		}
	}

	/**
	 * Waiting workers wake and return; a worker inside send sees bRun false in its read loop and
	 * fails that request.
	 */
	public void close() {
		bDispose = true;
		bRun = false;
		synchronized (locker) {
			sendQueue.removeAllElements();
			higQueueLength = 0;
			locker.notifyAll();
		}
	}

	/**
	 * A queued request is removed with no callback; a running one is flagged and its id set to -1;
	 * an unknown serial changes nothing.
	 */
	public void cancelMsg(int serial) {
		try {
			synchronized (locker) {
				for (Enumeration<DownloadRequest> enu = sendQueue.elements(); enu
						.hasMoreElements();) {
					DownloadRequest msg = enu.nextElement();
					if (msg.getMessageId() == serial) {
						if (msg.getPriority() == Thread.NORM_PRIORITY)
							higQueueLength--;
						sendQueue.removeElement(msg);
						return;
					}
				}
				for (int i = 0; i < maxThread + HIGHT_THREAD; i++) {
					if (threadPool[i].curSerial == serial) {
						threadPool[i].bCancel = true;
						threadPool[i].curMsg.setMessageId(-1);
						return;
					}
				}
				locker.notifyAll();
			}
		} catch (Throwable e) {
			if (DEBUG) {
				LogUtil2.warnThrowable(TAG, "cancelMsg:" + e.toString(), null);
			}
		}
	}

	/**
	 * Idle threads are flagged too; a worker resets its flag when it takes its next request.
	 */
	public void cancelAll() {
		synchronized (locker) {
			sendQueue.removeAllElements();
			higQueueLength = 0;
			locker.notifyAll();
		}
		for (int i = 0; i < maxThread + HIGHT_THREAD; i++) {
			threadPool[i].bCancel = true;
		}
	}

	/**
	 * Drops every entry after the NORM_PRIORITY block; running requests are flagged by thread
	 * index, not by request priority.
	 */
	public void cancelLow() {
		synchronized (locker) {
			for (int i = sendQueue.size() - 1; i >= higQueueLength; i--) {
				sendQueue.removeElementAt(i);
			}
			locker.notifyAll();
		}
		for (int i = HIGHT_THREAD; i < maxThread + HIGHT_THREAD; i++) {
			threadPool[i].bCancel = true;
		}
	}

	public int getMaxThread() {
		return maxThread;
	}

	public static long getStatTotalRec() {
		return statTotalRec;
	}

	public String getQUa() {
		return qUa;
	}
}

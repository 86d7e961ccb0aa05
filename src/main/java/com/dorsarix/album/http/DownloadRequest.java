/*
 * Holds one HTTP exchange as plain mutable state: the request's url, method, body and headers,
 * plus public response counters set from outside. Only the header table, a Hashtable, locks its
 * own calls; the other fields have no locking of any kind.
 */
package com.dorsarix.album.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One HTTP message of ThreadPool: the request (url, method, headers, body) and, as the object
 * ThreadPool hands to the callback, the response (status, headers, body).
 */
public class DownloadRequest {

	/**
	 * Public and written directly by other classes; getStatusCode returns responseCode, which
	 * stays 0 until something sets it, so a request never sent never reads as 200.
	 */
	public int responseCode;
	public int contentLength;
	public int bytesRead;

	private String url;
	private String method;
	private byte[] body;
	private Vector parts;
	private InputStream bodyStream;
	private OutputStream outputStream;
	private boolean directStream;
	private boolean ignoreBigPkg;
	private int priority;
	private int messageId;
	private Callback callback;
	private String errorMessage;
	private Hashtable headers = new Hashtable();

	public DownloadRequest(String url) {
		this(url, "GET", null);
	}

	public DownloadRequest(String url, String method, byte[] body) {
		this.url = url;
		this.method = method;
		this.body = body;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public byte[] getBody() {
		return body;
	}

	/**
	 * Returns the same stored array as getBody, not a copy, so changes made through either show in
	 * both.
	 */
	public byte[] getData() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public Vector getParts() {
		return parts;
	}

	public void setBodyParts(Vector parts) {
		this.parts = parts;
	}

	public InputStream getBodyStream() {
		return bodyStream;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public boolean isDirectStream() {
		return directStream;
	}

	public boolean isIgoreBigPkg() {
		return ignoreBigPkg;
	}

	public int getPriority() {
		return priority;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public Callback getCallback() {
		return callback;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public int getStatusCode() {
		return responseCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setHeader(String key, String value) {
		headers.put(key, value);
	}

	/**
	 * Behaves exactly like setHeader: a second value for the same key replaces the first rather
	 * than adding to it, and Hashtable rejects a null value with NullPointerException.
	 */
	public void addHeader(String key, String value) {
		headers.put(key, value);
	}

	/** Header names are matched ignoring case, as HTTP defines them. */
	public String getHeader(String key) {
		// Linear scan over every key; if two keys differ only in case, whichever the enumeration
		// yields first wins.
		for (Enumeration e = headers.keys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			if (k.equalsIgnoreCase(key)) {
				return (String) headers.get(k);
			}
		}
		return null;
	}

	public Enumeration getHeaderKeys() {
		return headers.keys();
	}
}

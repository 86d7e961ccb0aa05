/*
 * Appends lines to one static buffer shared by every caller and writes it out as a single log
 * entry on flush, then empties it; both methods lock the class.
 */
package com.dorsarix.album.m.a;

import android.content.Context;
import android.util.Log;

/**
 * Collects QQ share results and errors; flush() writes what was collected to the log.
 */
class ErrorLogger {
	private static final String TAG = "QQShare";
	private static final StringBuilder buffer = new StringBuilder();

	static void log(Context context, String message) {
		log(context, message, null);
	}

	static synchronized void log(Context context, String message, String title) {
		if (title != null) {
			// For example title "share" and message "ok" append "share: ok" and a newline.
			buffer.append(title).append(": ");
		}
		buffer.append(message).append('\n');
	}

	static synchronized void flush() {
		if (buffer.length() > 0) {
			Log.i(TAG, buffer.toString());
			buffer.setLength(0);
		}
	}
}

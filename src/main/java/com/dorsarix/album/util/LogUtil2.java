/*
 * Logging facade whose methods all discard their arguments, so a call costs only the evaluation of
 * its arguments. warn and error forward to other empty methods.
 */
package com.dorsarix.album.util;

public class LogUtil2 {
	
	private static final boolean DEBUG = false;

    public static void log(String msg) {
    }

    public static void info(String tag, String msg) {
    }

    public static void logThrowable(String tag, String message, Throwable e) {
    }

    public static void warn(String tag, String msg) {
        logThrowable(tag, msg, null);
    }

    public static void warnThrowable(String tag, String message, Throwable e) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void verbose(String tag, String msg) {
    }

    public static void error(String tag, String msg) {
        warnThrowable(tag, msg, null);
    }
}

/*
 * Thin wrappers over android.util.Log, one pair of methods per level: each passes its tag, message
 * and optional Throwable to the matching Log call only when the LogConfig flag for that level is
 * true, so each level can be switched off on its own.
 */
package com.lv.nfcard.easytagwrite;

import android.util.Log;

public class LogUtil {
	/**
	 * When the flag is false nothing is logged, though the caller has already built the msg
	 * string.
	 */
	public static void verbose(String tag, String msg) {
		if (LogConfig.logVerbose) {
			Log.v(tag, msg);
		}
	}

	public static void verbose(String tag, String msg, Throwable tr) {
		if (LogConfig.logVerbose) {
			Log.v(tag, msg, tr);
		}
	}

	public static void debug(String tag, String msg) {
		if (LogConfig.logDebug) {
			Log.d(tag, msg);
		}
	}

	public static void debug(String tag, String msg, Throwable tr) {
		if (LogConfig.logDebug) {
			Log.d(tag, msg, tr);
		}
	}

	public static void info(String tag, String msg) {
		if (LogConfig.logInfo) {
			Log.i(tag, msg);
		}
	}

	public static void info(String tag, String msg, Throwable tr) {
		if (LogConfig.logInfo) {
			Log.i(tag, msg, tr);
		}
	}

	public static void warn(String tag, String msg) {
		if (LogConfig.logWarn) {
			Log.w(tag, msg);
		}
	}

	public static void warn(String tag, String msg, Throwable tr) {
		if (LogConfig.logWarn) {
			Log.w(tag, msg, tr);
		}
	}

	public static void error(String tag, String msg) {
		if (LogConfig.logError) {
			Log.e(tag, msg);
		}
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (LogConfig.logError) {
			Log.e(tag, msg, tr);
		}
	}
}

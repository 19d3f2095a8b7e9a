/*
 * Holds app-wide constants: a log tag and a debug-log helper, a default timeout, shared date
 * formatters, and directory paths built under external storage.
 */
package com.lv.nfcard.weather;

import android.os.Environment;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppConfig {
	public static final String LOG_TAG = "lv";
	public static final int DEFAULT_TIMEOUT = 2000;
	/**
	 * These formatters are single static SimpleDateFormat objects, which are not synchronized, so
	 * using one from several threads at once needs outside locking.
	 */
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	public static final SimpleDateFormat fileTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
	public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	
	/**
	 * Computed once when the class loads; NetworkUtils writes cached weather responses under
	 * weatherDir.
	 */
	public static final String nfCardDir = Environment.getExternalStorageDirectory().getPath() + "/NFCard";
	public static final String trafficDir = nfCardDir + "/Traffic";
	public static final String weatherDir = nfCardDir + "/Weather";

	
	public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * Writes at debug level under LOG_TAG.
	 */
	public static void log(String msg) {
		Log.d(LOG_TAG, msg);
	}
}

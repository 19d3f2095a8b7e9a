/*
 * Static per-level switches, all on at start and not final, so any code may turn a level off at
 * run time.
 */
package com.lv.nfcard.easytagwrite;

/** Switches for LogUtil, one per level. */
public class LogConfig {
	public static boolean logVerbose = true;
	public static boolean logDebug = true;
	public static boolean logInfo = true;
	public static boolean logWarn = true;
	public static boolean logError = true;
}

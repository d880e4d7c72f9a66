package com.valritix.sourcelife.jPush;

import android.util.Log;

/**
 * 关于日志的工具类
 */
public class JPushLogger {
	/**
	 * 控制是否打log
	 */
	private static final boolean DEBUG = true;

	/**
	 *
	 * @param tag flag
	 * @param msg info
	 */
	public static void verbose(String tag, String msg) {
		// DEBUG is a compile-time constant; set to false, every method here logs nothing.
		if (DEBUG) {
			Log.v(tag, msg);
		}
	}

	/**
	 *
	 * @param tag flag
	 * @param msg info
	 */
	public static void debug(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}

	/**
	 * info, warn and error follow the same DEBUG gate as the methods above.
	 */
	public static void info(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (DEBUG) {
			Log.w(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, msg);
		}
	}

}

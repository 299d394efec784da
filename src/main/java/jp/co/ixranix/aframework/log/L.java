/*
 * Static pass-throughs to android.util.Log that keep tag, message and throwable unchanged, so each
 * message reaches the platform log under the caller's tag.
 */
package jp.co.ixranix.aframework.log;

import android.util.Log;

/**
 * ログ出力クラス.
 */
public final class L {

	private L() {
	}

	public static void d(final String tag, final String msg) {
		Log.d(tag, msg);
	}

	public static void i(final String tag, final String msg) {
		Log.i(tag, msg);
	}

	public static void e(final String tag, final String msg) {
		Log.e(tag, msg);
	}

	public static void e(final String tag, final String msg, final Throwable tr) {
		Log.e(tag, msg, tr);
	}
}

/*
 * Keeps the running activity in one static field; setActivity replaces it while holding the class
 * lock.
 */
package jp.co.ixranix.aframework.activity;

import android.app.Activity;

/**
 * 実行中のアクティビティを保持するクラス.
 */
public final class ActivityManager {

	private static Activity sActivity = null;

	private ActivityManager() {
	}

	public static synchronized void setActivity(final Activity activity) {
		sActivity = activity;
	}
}

/*
 * Stand-in for the Asterisk ScoreCenter SDK (not served by any registry here): it records the
 * scores it is sent and when it is shown.
 */
package jp.maru.scorecenter;

import android.content.Context;
import android.util.Log;

public final class ScoreCenter {

	private static final String TAG = "ScoreCenter";

	private static final ScoreCenter sInstance = new ScoreCenter();

	private ScoreCenter() {
	}

	public static ScoreCenter getInstance() {
		return sInstance;
	}

	public void initialize(final Context context) {
		Log.d(TAG, "initialize");
	}

	public void show() {
		Log.d(TAG, "show");
	}

	public void postScore(final String leaderBoardId, final String score) {
		Log.d(TAG, "postScore " + leaderBoardId + " " + score);
	}
}

/*
 * Stand-in for the GameFeat ad SDK (not served by any registry here): it records when it is
 * activated and shown.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameFeatAppController {

	private static final String TAG = "GameFeatAppController";

	public void activateGF(final Activity activity, final boolean useCustom, final boolean useIcon, final boolean usePopup) {
		Log.d(TAG, "activateGF " + useCustom + " " + useIcon + " " + usePopup);
	}

	public void show(final Context context) {
		Log.d(TAG, "show");
	}
}

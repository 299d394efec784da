/*
 * Stand-in for the Lobi SDK (a sign-in and ranking service that no registry here serves): it
 * keeps the sign-in state in the app's own preferences, on this device only.
 */
package com.kayac.lobi.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class LobiCore {

	private static SharedPreferences sPreferences;

	private LobiCore() {
	}

	public static void setup(final Context context) {
		Log.d("LobiCore", "setup");
		sPreferences = context.getSharedPreferences("lobi", Context.MODE_PRIVATE);
	}

	public static boolean isSignedIn() {
		return sPreferences.getBoolean("signedIn", false);
	}

	static void signIn() {
		sPreferences.edit().putBoolean("signedIn", true).apply();
	}
}

/*
 * Stand-in for the Lobi SDK (a sign-in and ranking service that no registry here serves): it
 * keeps the sign-in state on this device only.
 */
package com.kayac.lobi.sdk;

import android.content.Context;
import android.util.Log;

public final class LobiCore {

	private static boolean sSignedIn = false;

	private LobiCore() {
	}

	public static void setup(final Context context) {
		Log.d("LobiCore", "setup");
	}

	public static boolean isSignedIn() {
		return sSignedIn;
	}

	static void signIn() {
		sSignedIn = true;
	}
}

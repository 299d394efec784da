/*
 * Stand-in for the Lobi SDK's account API: sign-up succeeds on this device and answers 0.
 */
package com.kayac.lobi.sdk;

import android.util.Log;

import org.json.JSONObject;

public final class LobiCoreAPI {

	public interface APICallback {
		void onResult(int responseCode, JSONObject data);
	}

	private LobiCoreAPI() {
	}

	public static void signupWithBaseName(final String baseName, final APICallback callback) {
		Log.d("LobiCoreAPI", "signupWithBaseName " + baseName);
		LobiCore.signIn();
		callback.onResult(0, new JSONObject());
	}
}

/*
 * Stand-in for Google Mobile Ads (AdMob), which no registry here serves: it records the
 * application id it is started with.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

	public static void initialize(final Context context, final String applicationId) {
		Log.i("MobileAds", "initialize " + applicationId);
	}
}

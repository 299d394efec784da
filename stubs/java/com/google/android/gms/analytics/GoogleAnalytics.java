/*
 * Stand-in for Google Analytics, which no registry here serves: it hands out trackers; nothing
 * is sent over the network.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(final Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(final String trackingId) {
		return new Tracker(trackingId);
	}
}

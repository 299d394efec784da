/*
 * Stand-in for Google Analytics' tracker: each hit is completed with the tracking id and the
 * current screen name, as the real one sends them, and logged instead of sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

	private final String mTrackingId;

	private String mScreenName;

	Tracker(final String trackingId) {
		mTrackingId = trackingId;
		Log.d("Tracker", "newTracker " + trackingId);
	}

	public void enableAdvertisingIdCollection(final boolean enabled) {
		Log.d("Tracker", "enableAdvertisingIdCollection " + enabled);
	}

	public void setScreenName(final String screenName) {
		mScreenName = screenName;
	}

	public void send(final Map<String, String> params) {
		final Map<String, String> hit = new TreeMap<>(params);
		hit.put("&tid", mTrackingId);
		if (mScreenName != null) {
			hit.put("&cd", mScreenName);
		}
		Log.d("Tracker", "send " + hit);
	}
}

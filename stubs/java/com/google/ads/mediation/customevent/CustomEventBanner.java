/*
 * Stand-in for the legacy Google AdMob SDK's custom event banner: the mediation SDK creates an
 * implementation by name and asks it for a banner.
 */
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventBanner {

	void destroy();

	void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label, String serverParameter, AdSize adSize, MediationAdRequest request, Object customEventExtra);
}

/*
 * Stand-in for Google Mobile Ads' banner view: no ad is fetched; it shows a plain solid bar of
 * its ad size and logs what the app asks of it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private static final String TAG = "AdView";

	private AdSize mAdSize;

	public AdView(final Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0x30, 0x60, 0xC0));
	}

	public void setAdSize(final AdSize adSize) {
		mAdSize = adSize;
		Log.d(TAG, "setAdSize " + adSize);
	}

	public void setAdUnitId(final String adUnitId) {
		Log.d(TAG, "setAdUnitId " + adUnitId);
	}

	public void loadAd(final AdRequest request) {
		Log.d(TAG, "loadAd " + request);
	}

	public void pause() {
		Log.d(TAG, "pause");
	}

	public void resume() {
		Log.d(TAG, "resume");
	}

	public void destroy() {
		Log.d(TAG, "destroy");
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (mAdSize.getWidth() * density), widthMeasureSpec),
				resolveSize((int) (mAdSize.getHeight() * density), heightMeasureSpec));
	}
}

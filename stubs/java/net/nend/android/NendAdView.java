/*
 * Stand-in for the Nend ad SDK's banner view (not served by any registry here): no ad is fetched;
 * loading answers onReceiveAd to the listener, and the view is a plain solid bar.
 */
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class NendAdView extends View {

	private static final String TAG = "NendAdView";

	private NendAdListener mListener;

	public NendAdView(final Context context, final int spotId, final String apiKey) {
		super(context);
		setBackgroundColor(Color.rgb(0x20, 0xA0, 0x60));
		Log.d(TAG, "new " + spotId + " " + apiKey);
	}

	public void setListener(final NendAdListener listener) {
		mListener = listener;
	}

	public void pause() {
		Log.d(TAG, "pause");
	}

	public void loadAd() {
		Log.d(TAG, "loadAd");
		if (mListener != null) {
			mListener.onReceiveAd(this);
		}
	}
}

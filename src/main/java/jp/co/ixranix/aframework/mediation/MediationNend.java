/*
 * Loads a Nend banner on behalf of AdMob mediation and relays its outcome back to the mediation
 * layer. requestBannerAd parses the server parameter into an API key and a numeric spot ID. It
 * then builds a NendAdView sized from AppConfig, makes this object the view's listener and starts
 * loading. The Nend callbacks pass load success, failure, click and dismissal to the
 * CustomEventBannerListener saved by this instance's last valid request. destroy only clears the
 * shared view reference.
 */
package jp.co.ixranix.aframework.mediation;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import jp.co.ixranix.aframework.activity.AppConfig;
import jp.co.ixranix.aframework.activity.AppConfigManager;
import jp.co.ixranix.aframework.log.L;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

/**
 * AdMob用カスタムイベントクラス
 *
 * AdMobのメディエーションでNend広告を使用する場合、
 * AdMobのAPI仕様でカスタムイベントクラスを定義する必要があります。
 *
 * サーバーパラメータには「APIキー スポットID」を空白区切りで指定します。
 */
public final class MediationNend implements CustomEventBanner, NendAdListener {

	private static final String TAG = "MediationNend";
	
	/**
	 * sLock and sAdView are static, so all instances share one view. Each valid request replaces
	 * it, and destroy() drops it so that it no longer holds the activity.
	 */
	private static final Object sLock = new Object();
	
	private static NendAdView sAdView = null;
	
	/**
	 * Set only after a request passes every check; until then the Nend callbacks find it null and
	 * report nothing to mediation.
	 */
	private CustomEventBannerListener mListener = null;

	@Override
	public void destroy() {
		synchronized (sLock) {
			sAdView = null;
		}
	}

	@Override
	public void requestBannerAd(final CustomEventBannerListener listener, final Activity activity, final String label, final String serverParameter, final AdSize adSize, final MediationAdRequest request, final Object customEventExtra) {
		L.i(TAG, "label:" + label + ", serverParameter:" + serverParameter);
		
		synchronized (sLock) {
			// Every rejected parameter tells the listener that no ad was received, so the mediation
			// layer can go on to another network.
			if ((serverParameter == null) || (serverParameter.length() == 0)) {
				L.e(TAG, "Invalid param. serverParameter is empty.");
				listener.onFailedToReceiveAd();
				return;
			}
			
			// Splits on single spaces: "key 123" gives key and 123, and "key 123 extra" ignores
			// the third token. " key 123" and "key  123" produce an empty token and fail the
			// checks below.
			final String ids[] = serverParameter.split(" ");
			if (ids.length < 2) {
				L.e(TAG, "Invalid param. ids lenght:" + ids.length);
				listener.onFailedToReceiveAd();
				return;
			}
			
			final String apiKey = ids[0];
			final String strSpotId = ids[1];
			
			if ((apiKey == null) || (apiKey.length() == 0)) {
				L.e(TAG, "Invalid api key. apiKey:" + apiKey);
				listener.onFailedToReceiveAd();
				return;
			}
			
			if ((strSpotId == null) || (strSpotId.length() == 0)) {
				L.e(TAG, "Invalid api key. spotId:" + strSpotId);
				listener.onFailedToReceiveAd();
				return;
			}
	
			final int spotId;
			
			try {
				// A non-numeric spot ID such as 12a throws NumberFormatException and is reported
				// as a failed request.
				spotId = Integer.parseInt(strSpotId);
			} catch (Exception ex) {
				L.e(TAG, "spotId:" + strSpotId, ex);
				listener.onFailedToReceiveAd();
				return;
			}
	
			L.d(TAG, "apiKey:" + apiKey + ", spotId:" + spotId);
	
			sAdView = new NendAdView(activity, spotId, apiKey);
	
			// レイアウトの調整処理
			final AppConfig config = AppConfigManager.getConfig();
			// Width, height and gravity come from AppConfigManager, so a config must be set before
			// any request arrives.
			final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(config.getAdLayoutWidth(), config.getAdLayoutHeight(), config.getAdLayoutGravity());
			lp.setMargins(0, 0, 0, 0);
			sAdView.setLayoutParams(lp);
	
			// 広告リスナーの設定
			sAdView.setListener(this);
			
			mListener = listener;
		}

		// pause and loadAd run after the lock is released, on the view stored just above.
		sAdView.pause();
		sAdView.loadAd();
	}

	@Override
	public void onFailedToReceiveAd(NendAdView adView) {
		L.e(TAG, "");
		if (mListener != null) {
			mListener.onFailedToReceiveAd();
		} else {
			L.e(TAG, "CustomEventBannerListener is null.");
		}
	}

	@Override
	public void onReceiveAd(NendAdView adView) {
		L.d(TAG, "");
		if (mListener != null) {
			// The Nend view itself is handed over as the banner for mediation to show.
			mListener.onReceivedAd(adView);
		} else {
			L.e(TAG, "CustomEventBannerListener is null.");
		}
	}

	@Override
	public void onClick(NendAdView adView) {
		if (mListener != null) {
			mListener.onClick();
		} else {
			L.e(TAG, "CustomEventBannerListener is null.");
		}
	}

	@Override
	public void onDismissScreen(NendAdView adView) {
		if (mListener != null) {
			mListener.onDismissScreen();
		} else {
			L.e(TAG, "CustomEventBannerListener is null.");
		}
	}
}

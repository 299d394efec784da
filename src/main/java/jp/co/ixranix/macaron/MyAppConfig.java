/*
 * This game's settings: a 640 by 100 px banner area, score center and analytics switched on, and
 * fixed ad and tracking ids.
 */
package jp.co.ixranix.macaron;

import jp.co.ixranix.aframework.activity.AppConfig;

/**
 * このゲームの設定.
 * 広告やアナリティクスの ID は仮の値です (AdMob の公開サンプル用バナーユニット)。
 */
public class MyAppConfig extends AppConfig {

	@Override
	public int getAdLayoutWidth() {
		return 640;
	}

	@Override
	public int getAdLayoutHeight() {
		// The launch test sees this as setAdBannerHeight 100.0.
		return 100;
	}

	@Override
	public String getAdUnitId() {
		return "ca-app-pub-3940256099942544/6300978111";
	}

	@Override
	public boolean useScoreCenter() {
		return true;
	}

	@Override
	public boolean useGoogleAnalytics() {
		return true;
	}

	@Override
	public String getGoogleAnalyticsTrackingId() {
		return "UA-00000000-1";
	}
}

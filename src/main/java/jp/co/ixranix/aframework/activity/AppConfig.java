/*
 * Default game settings: each getter returns a fixed value, and a game subclass overrides only the
 * values that differ, as MyAppConfig does for the banner size, ids and feature switches.
 */
package jp.co.ixranix.aframework.activity;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

import jp.co.ixranix.aframework.R;

/**
 * アプリケーションの設定.
 * ゲームごとにサブクラスで値をオーバーライドしてください。
 */
public class AppConfig {

	/**
	 * 最初に表示するシーン.
	 */
	public int getFirstSceneIndex() {
		return 0;
	}

	/**
	 * 広告レイアウトの幅 (px).
	 */
	public int getAdLayoutWidth() {
		// MATCH_PARENT is a negative layout constant, not a pixel count, so by default the banner
		// area spans the parent's width.
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	/**
	 * 広告レイアウトの高さ (px). ネイティブ側には広告バナーの高さとして渡します。
	 */
	public int getAdLayoutHeight() {
		// Zero reserves no banner height until a subclass overrides it.
		return 0;
	}

	public int getAdLayoutGravity() {
		return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	}

	public AdSize getAdSize() {
		return AdSize.BANNER;
	}

	public String getAdUnitId() {
		return "";
	}

	public String[] getAdTestDeviceIds() {
		return new String[0];
	}

	public boolean isKeepScreen() {
		return true;
	}

	public boolean useScoreCenter() {
		return false;
	}

	public boolean useGoogleAnalytics() {
		return false;
	}

	public String getGoogleAnalyticsTrackingId() {
		return "";
	}

	/**
	 * スコアセンター(Lobi)に登録するユーザーのベース名.
	 */
	public String getScoreCenterBaseName(final Resources r) {
		return r.getString(R.string.app_name);
	}
}

/*
 * Base for exit confirmations: a subclass keeps the activity and config passed at construction,
 * implements requestExit, and may override the empty onResume and onPause hooks to follow the
 * activity.
 */
package jp.co.ixranix.aframework.activity;

/**
 * 終了時に表示する広告の基底クラス.
 * requestExit() の結果は必ず exitDone() か exitCancel() でアクティビティに返してください。
 */
public abstract class AbstractExitAd {

	protected final BaseCocos2dxActivity mActivity;

	protected final AppConfig mConfig;

	public AbstractExitAd(final BaseCocos2dxActivity activity, final AppConfig config) {
		this.mActivity = activity;
		this.mConfig = config;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * 終了要求. UIスレッドから呼び出されます。
	 */
	public abstract void requestExit();
}

/*
 * Bridges native code and a Java listener. Each private static on* method forwards its arguments
 * to the single registered IJniEventListener, and does nothing while none is set. All state lives
 * in one eagerly created instance whose constructor calls the native inittialize, so the native
 * library must already be loaded when this class is first initialized. Four callbacks hand that
 * instance to the listener so it can answer through the native instance methods. The exit request
 * is answered through the static exitProcessed.
 */
package jp.co.ixranix.aframework.activity;

import jp.co.ixranix.aframework.log.L;

/**
 * JNIインターフェースクラス
 *
 */
/*package*/ final class JniInterface {

	private static final String TAG = "JniInterface";

	/**
	 * Built during class initialization, so the native inittialize runs on the thread that first
	 * touches this class.
	 */
	private static final JniInterface gInstance = new JniInterface();
    
	/**
	 * Holds one listener at a time; setJniEventListener replaces it, and setting null silences
	 * every callback below.
	 */
	private IJniEventListener mEventListener = null;
	
	private JniInterface() {
		inittialize();
	}
    
	/**
	 * イベント通知クラスをセットします。
	 * 
	 * @param l 通知クラス
	 */
	/*package*/ static void setJniEventListener(final IJniEventListener l) {
		gInstance.mEventListener = l;
	}
	
	/**
	 * 広告を上部に移動します。
	 * (Java -> AppActivity)
	 */
	private static void onShowAdTop() {
		if (gInstance.mEventListener != null) {
			gInstance.mEventListener.onShowAdTop();
		}
	}
	
	/**
	 * 広告を非表示にします。
	 * (Java -> AppActivity)
	 */
	private static void onHideAdTop() {
		if (gInstance.mEventListener != null) {
			gInstance.mEventListener.onHideAdTop();
		}
	}
	
	/**
	 * 広告を下部に移動します。
	 * (Java -> AppActivity)
	 */
	private static void onShowAdBottom() {
		if (gInstance.mEventListener != null) {
			gInstance.mEventListener.onShowAdBottom();
		}
	}
	
	/**
	 * 広告を非表示にします。
	 * (Java -> AppActivity)
	 */
	private static void onHideAdBottom() {
		if (gInstance.mEventListener != null) {
			gInstance.mEventListener.onHideAdBottom();
		}
	}
	
	/**
	 * Twitter投稿をかます・
	 * (Java -> AppActivity)
	 */
	private static void onPostTweet(final String message, final String imageFilePath, final String url, final String googleAnalyticsAction) {
		// The image path is left out of the debug message; all four post methods pass the same
		// four strings on unchanged.
		L.d(TAG, "message:" + message + ", url:" + url + ", googleAnalyticsAction:" + googleAnalyticsAction);
		
		if (gInstance.mEventListener != null) {
			gInstance.mEventListener.onPostTweet(message, imageFilePath, url, googleAnalyticsAction);
		}
	}
	
	/**
	 * Facebook投稿をかます・
	 * (Java -> AppActivity)
	 */
	private static void onPostFacebook(final String message, final String imageFilePath, final String url, final String googleAnalyticsAction) {
		L.d(TAG, "message:" + message + ", url:" + url + ", googleAnalyticsAction:" + googleAnalyticsAction);
		
		if (gInstance.mEventListener != null) {
			gInstance.mEventListener.onPostFacebook(message, imageFilePath, url, googleAnalyticsAction);
		}
	}
	
	/**
	 * Line投稿をかます・
	 * (Java -> AppActivity)
	 */
	private static void onPostLine(final String message, final String imageFilePath, final String url, final String googleAnalyticsAction) {
		L.d(TAG, "message:" + message + ", url:" + url + ", googleAnalyticsAction:" + googleAnalyticsAction);
		
		if (gInstance.mEventListener != null){
			gInstance.mEventListener.onPostLine(message, imageFilePath, url, googleAnalyticsAction);
		}
	}
	
	/**
	 * 任意のアクティビティを選択して投稿をかます・
	 * (Java -> AppActivity)
	 */
	private static void onPostAnyActivity(final String message, final String imageFilePath, final String url, final String googleAnalyticsAction) {
		L.d(TAG, "message:" + message + ", url:" + url + ", googleAnalyticsAction:" + googleAnalyticsAction);
		
		if (gInstance.mEventListener != null) {
			gInstance.mEventListener.onPostAnyActivity(message, imageFilePath, url, googleAnalyticsAction);
		}
	}
	
	/**
	 * Googleアナリティクスにイベント情報を送信します。
	 * (Java -> AppActivity)
	 */
	private static void onSendGAEvent(final String category, final String action, final String label, final int value) {
		// The value arrives as an int and is passed through without conversion.
		if (gInstance.mEventListener != null) {
			gInstance.mEventListener.onSendGAEvent(category, action, label, value);
		}
	}
	
	/**
	 * Googleアナリティクスに画面名を送信します。
	 * (Java -> AppActivity)
	 */
	private static void onSendGAScreenName(final String screenName) {
		if (gInstance.mEventListener != null) {
			gInstance.mEventListener.onSendGAScreenName(screenName);
		}
	}
	
	/**
	 * Webページを開きます。
	 * (Java -> AppActivity)
	 */
	private static void onOpenUrl(final String url) {
		if (gInstance.mEventListener != null) {
			gInstance.mEventListener.onOpenUrl(url);
		}
	}
	
	/**
	 * スコアを送信します。
	 * (Java -> AppActivity)
	 */
	private static void onPostScoreInt(final String leaderBoardId, final int score) {
		if (gInstance.mEventListener != null) {
			gInstance.mEventListener.onPostScoreInt(leaderBoardId, score);
		}
	}
	
	/**
	 * スコアを送信します。
	 * (Java -> AppActivity)
	 */
	private static void onPostScoreFloat(final String leaderBoardId, final float score, final int decimal) {
		// decimal travels with the float so the listener can format the score with that many
		// places.
		if (gInstance.mEventListener != null) {
			gInstance.mEventListener.onPostScoreFloat(leaderBoardId, score, decimal);
		}
	}
	
	/**
	 * リーダーボード(ランキング画面)を表示します
	 * (Java -> AppActivity)
	 */
	private static void onShowLeaderboard(final String leaderBoardId) {
		L.d(TAG, "leaderBoardId:" + leaderBoardId);
		
		if (gInstance.mEventListener != null) {
			gInstance.mEventListener.onShowLeaderboard(leaderBoardId);
		}
	}
	
	/**
	 * Google Playを開きます。
	 * (Java -> AppActivity)
	 */
	private static void onOpenGooglePlay(final String appId) {
		if (gInstance.mEventListener != null) {
			gInstance.mEventListener.onOpenGooglePlay(appId);
		}
	}
	
	/**
	 * GameLayerインスタンス生成時に呼び出されます。
	 * (Java -> AppActivity)
	 */
	private static void onInitializedOnGameLayer() {
		if (gInstance.mEventListener != null) {
			// The listener receives the instance so it can call the package-private
			// completeInitialize on it.
			gInstance.mEventListener.onInitializedOnGameLayer(gInstance);
		}
	}
	
	/**
	 * 終了リクエストを発行します。
	 */
	private static void onRequestExit() {
		if (gInstance.mEventListener != null) {
			// No instance is passed here; the answer goes through the static exitProcessed, whose
			// flag is true to exit and false to stay.
			gInstance.mEventListener.onRequestExit();
		}
	}
	
	/**
	 * リクエストイベントを発行します。
	 *
	 * シーンごとにイベントを発行します。
	 * 正常に処理が完了した場合は、必ずresponseメソッドを呼び出す必要があります。
	 *
	 * @param sceneIndex シーンID
	 * @param requestId リクエストID
	 * @param mode 現在動作モード
	 * @param nextMode 次回動作モード
	 */
	private static void onRequestEvent(final int sceneIndex, final int requestId, final int mode, final int nextMode) {
		if (gInstance.mEventListener != null) {
			// response takes the same sceneIndex, requestId, mode and nextMode plus a result, so
			// the listener must keep these values until it answers.
			gInstance.mEventListener.onRequestEvent(gInstance, sceneIndex, requestId, mode, nextMode);
		}
	}
	
	/**
	 * ダイアログを表示します。
	 *
	 * 正常に処理が完了した場合は、必ずresponseDialogメソッドを呼び出す必要があります。
	 *
	 * @param sceneIndex シーンID
	 * @param requestId リクエストID
	 * @param title タイトル
	 * @param message メッセージ
	 * @param cancelButtonTitle キャンセルボタンのタイトル
	 * @param okButtonTitle OKボタンのタイトル
	 */
	private static void onShowAlertDialog(final int sceneIndex, final int requestId, final String title, final String message, final String cancelButtonTitle, final String okButtonTitle) {
		if (gInstance.mEventListener != null) {
			// The answer goes through responseDialog with the same sceneIndex and requestId plus
			// the pressed button.
			gInstance.mEventListener.onShowAlertDialog(gInstance, sceneIndex, requestId, title, message, cancelButtonTitle, okButtonTitle);
		}
	}
	
	/**
	 * ダイアログを表示します。
	 *
	 * 正常に処理が完了した場合は、必ずresponseDialogメソッドを呼び出す必要があります。
	 *
	 * @param sceneIndex シーンID
	 * @param requestId リクエストID
	 * @param title タイトル
	 * @param message メッセージ
	 * @param cancelButtonTitle キャンセルボタンのタイトル
	 * @param okButtonTitle OKボタンのタイトル
	 * @param invisibleButtonTitle 3つ目のボタンのタイトル
	 */
	private static void onShowReviewDialog(final int sceneIndex, final int requestId, final String title, final String message, final String cancelButtonTitle, final String okButtonTitle, final String invisibleButtonTitle) {
		if (gInstance.mEventListener != null) {
			// Works like the alert dialog but adds a third button title; it is answered the same
			// way through responseDialog.
			gInstance.mEventListener.onShowReviewDialog(gInstance, sceneIndex, requestId, title, message, cancelButtonTitle, okButtonTitle, invisibleButtonTitle);
		}
	}
	
	/**
	 * GCを走らせます。
	 */
	private static void gc() {
		L.d(TAG, "Call GC.");
		// System.gc only asks the runtime for a collection; it may do nothing.
		System.gc();
	}

	/**
	 * 初期化処理
	 */
	private native void inittialize();

	/**
	 * 終了リクエスト完了を通知します。
	 * 
	 * @param exit true:終了／false:終了しない
	 */
	/*package*/ static native void exitProcessed(final boolean exit);

	/*package*/ native void completeInitialize();
	/**
	 * Public so that listeners outside this package can answer onRequestEvent through the instance
	 * they were given.
	 */
	public native void response(final int sceneIndex, final int requestId, final int mode, final int nextMode, final int result);
	public native void responseDialog(final int sceneIndex, final int requestId, final int button);
}

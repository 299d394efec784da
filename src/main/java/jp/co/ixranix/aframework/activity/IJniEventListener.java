/*
 * Contract for requests the engine sends through JniInterface: banners, sharing, analytics, links,
 * scores, exit and scene events. Methods that receive the JniInterface with sceneIndex and
 * requestId are the ones the game answers, and the tests read those answers as engine calls that
 * echo the same ids.
 */
package jp.co.ixranix.aframework.activity;

/**
 * JniInterface から通知されるイベントのリスナー.
 */
public interface IJniEventListener {

	void onShowAdTop();

	void onHideAdTop();

	void onShowAdBottom();

	void onHideAdBottom();

	void onPostTweet(String message, String imagePath, String url, String googleAnalyticsAction);

	void onPostFacebook(String message, String imagePath, String url, String googleAnalyticsAction);

	void onPostLine(String message, String imagePath, String url, String googleAnalyticsAction);

	void onPostAnyActivity(String message, String imagePath, String url, String googleAnalyticsAction);

	void onSendGAEvent(String category, String action, String label, int value);

	void onSendGAScreenName(String screenName);

	void onOpenUrl(String url);

	void onOpenGooglePlay(String url);

	void onShowLeaderboard(String leaderBoardId);

	void onPostScoreInt(String leaderBoardId, int score);

	/**
	 * decimal is the count of places in score; the framework's Lobi path turns 1.15f with 2 into
	 * 115.
	 */
	void onPostScoreFloat(String leaderBoardId, float score, int decimal);

	void onInitializedOnGameLayer(JniInterface jniInterface);

	void onRequestExit();

	void onRequestEvent(JniInterface jniInterface, int sceneIndex, int requestId, int mode, int nextMode);

	void onShowAlertDialog(JniInterface jniInterface, int sceneIndex, int requestId, String title, String message, String cancelButtonTitle, String okButtonTitle);

	/**
	 * invisibleButtonTitle labels the neutral button; in the dialog tests it answers 2, positive 1
	 * and negative 0.
	 */
	void onShowReviewDialog(JniInterface jniInterface, int sceneIndex, int requestId, String title, String message, String cancelButtonTitle, String okButtonTitle, String invisibleButtonTitle);
}

/*
 * Installs the app configuration at process start and lazily builds one Google Analytics tracker
 * that also reports crashes. onCreate asks the overridable createAppConfig for a config and stores
 * it in AppConfigManager before calling super, so getTracker can later read the tracking ID from
 * there. The first successful getTracker call creates the tracker and turns on advertising ID
 * collection. It also puts an ExceptionReporter in front of the previous default uncaught
 * exception handler. Later calls return the cached tracker. sendException builds an exception hit
 * and sends it through that tracker.
 */
package jp.co.ixranix.aframework.activity;

import android.app.Application;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;

import jp.co.ixranix.aframework.log.L;

public abstract class BaseCocos2dxApplication extends Application {

	private static final String TAG = "BaseCocos2dxApplication";
	
	private Tracker mGoogleAnalyticsTracker = null;

	@Override
	public void onCreate() {
		try {
			L.d(TAG, "");
            
			// A null config is skipped, and any exception here is caught, so startup goes on and
			// super.onCreate runs either way.
			final AppConfig config = createAppConfig();
			if (config != null) {
				AppConfigManager.setConfig(config);
			}
		} catch (Exception ex) {
			L.e(TAG, "", ex);
		}

		super.onCreate();
	}
	
	/**
	 * アプリケーションの設定を生成します。
	 * ※必ずオーバーライドして生成してください。
	 * 
	 * @return アプリケーションの設定
	 */
	protected AppConfig createAppConfig() {
		return new AppConfig();
	}
	
	/**
	 * Googleアナリティクスのトラッカーを取得します。
	 * (ExceptionReporter経由でCrash解析機能を有効化します。)
	 * 
	 * @return トラッカー
	 */
	public synchronized Tracker getTracker() {
		// The check runs under the method's lock, so the tracker and the handler chain are set up
		// at most once per process.
		if (mGoogleAnalyticsTracker == null) {
			final AppConfig appConfig = AppConfigManager.getConfig();
			
			// While no config is set, the tracker stays null and is returned as null;
			// sendException checks for that and sends nothing.
			if (appConfig != null) {
				mGoogleAnalyticsTracker = GoogleAnalytics.getInstance(this).newTracker(appConfig.getGoogleAnalyticsTrackingId());
				
				// 広告IDの収集を有効にします。
				mGoogleAnalyticsTracker.enableAdvertisingIdCollection(true);
				
				// The previous default handler is passed in so uncaught exceptions still reach it
				// after being reported.
				final Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(mGoogleAnalyticsTracker, Thread.getDefaultUncaughtExceptionHandler(), this);
				Thread.setDefaultUncaughtExceptionHandler(myHandler);
			}
		}

		return mGoogleAnalyticsTracker;
	}

	/**
	 * Googleアナリティクスに例外を送信します。
	 * (致命的な問題ではない扱いで送信します。)
	 * 
	 * @param exception 例外データ
	 */
	public void sendException(final Exception exception) {
		sendException(exception, false);
	}
	
	/**
	 * Googleアナリティクスに例外を送信します。
	 * 
	 * @param exception 例外データ
	 * @param isFatal 致命的な例外フラグ
	 */
	public void sendException(final Exception exception, final Boolean isFatal) {
		if (exception != null) {
			final Tracker t = getTracker();
			if (t != null) {
				// A null exception or a null tracker sends nothing; the description is built from
				// the current thread's name and the exception.
				t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(new StandardExceptionParser(this, null) // Context and optional collection of package names to be used in reporting the exception.
										.getDescription(Thread.currentThread().getName(), exception))
										.setFatal(isFatal)
										.build());
			}
		}
	}
}

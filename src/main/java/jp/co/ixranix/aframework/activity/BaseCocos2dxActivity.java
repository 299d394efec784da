/*
 * Runs a Cocos2d-x game inside an Android activity and bridges its native layer to Android
 * services: native code calls the JNI listener methods implemented here, the Android work is
 * posted to the UI thread, and results go back to native code through runOnGLThread. onCreate
 * builds or reuses the shared AppConfig, starts Lobi sign-up, pushes settings into native code and
 * then runs the Cocos2dx base setup, during which init detects share apps and adds a full-screen
 * FrameLayout that later holds the top and bottom AdView banners. The same config gates banners,
 * analytics, keep-screen and score posting across the lifecycle methods. Subclasses supply
 * initialization, data loading and scene events through the abstract hooks and answer scene events
 * through ExecuteEventResponse.
 */
package jp.co.ixranix.aframework.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.kayac.lobi.sdk.LobiCore;
import com.kayac.lobi.sdk.LobiCoreAPI;
import com.kayac.lobi.sdk.ranking.LobiRanking;
import com.kayac.lobi.sdk.ranking.LobiRankingAPI;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

import jp.co.ixranix.aframework.log.L;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

/**
 * Cocos2dx アクティビティの基底クラス.
 */
public abstract class BaseCocos2dxActivity extends Cocos2dxActivity implements IJniEventListener {
	
	/** ログタグ. */
	private static final String TAG = "BaseCocos2dxActivity";

    /** Twitter コンテンツタイプ. */
    private static final String CONTEXT_TYPE_TWITTER = "application/twitter";

	static {
        // Loads the native game library when the class is first loaded, so the native methods
        // declared near the end of this class are bound before onCreate first calls them.
        System.loadLibrary("cocos2dcpp");
	}
	
	/** フレームレイアウト. */
	private volatile FrameLayout mFrameLayout = null;

    /** ベース クラスのActivity設定. */
    private AppConfig mConfig = null;

	/** トップの広告ビュー. */
	private volatile AdView mTopAdView = null;
	
	/** ボトムの広告ビュー. */
	private volatile AdView mBottomAdView = null;

    /** AD クラス. */
    private AbstractExitAd mExitAd = null;

    /** Twitter 固有情報. */
    private ResolveInfo mTwitterResolveInfo = null;

    /** Facebook 固有情報. */
    private ResolveInfo mFacebookResolveInfo = null;

    /** Line 固有情報. */
    private ResolveInfo mLineResolveInfo = null;
    
	/**
	 * Final so subclasses cannot reorder setup; they hook in through onCreateConfig and
	 * onInitialize instead. Every native setter, the JNI listener and the subclass hook run before
	 * super.onCreate. If that base call throws, the error is reported to Google Analytics when
	 * enabled and a toast is shown instead of letting the exception escape.
	 */
	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		// Registers this instance with ActivityManager first; onDestroy clears it again.
		ActivityManager.setActivity(this);
		
        // Hardware volume keys then adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The config is created once per process: a later activity instance reuses the one held by
        // AppConfigManager, so onCreateConfig is not called again. Both branches leave mConfig
        // non-null, which every later method relies on.
        if (!AppConfigManager.hasConfig()) {
            AppConfig config = this.onCreateConfig();
            // Set Default Config.
            if (config == null) {
                // A subclass returning null from onCreateConfig falls back to a default AppConfig.
                config = new AppConfig();
            }
            AppConfigManager.setConfig(config);
            mConfig = config;
        }
        else {
            // Already set config.
            mConfig = AppConfigManager.getConfig();
        }

        // Resources are needed to resolve the Lobi base name from the config.
        Resources r = this.getResources();

        // Setup Lobi.
        LobiCore.setup(this);
        // Sign-up is asynchronous and its callback only logs, with response code 0 meaning
        // success. The score posting methods check isSignedIn again, so scores sent before sign-up
        // completes are skipped.
        if (!LobiCore.isSignedIn()) {
            LobiCoreAPI.signupWithBaseName(mConfig.getScoreCenterBaseName(r), new LobiCoreAPI.APICallback() {
                @Override
                public void onResult(int responseCode, JSONObject jsonObject) {
                    if (responseCode == 0) {
                        // Success
                        L.d(TAG, "Success sign up in Lobi.");
                    }
                    else {
                        // Failure
                        L.e(TAG, "Failed sign up in Lobi. code:" + responseCode);
                    }
                }
            });
        }
		
		// Set JNI Listener before super.onCreate().
		JniInterface.setJniEventListener(this);
		
		/*
		 * Setup Game Loop Setting.
		 */
		setFramesPerSecond(60);
		
		/*
		 * Setup native settings.
		 */
		setAdBannerHeight(mConfig.getAdLayoutHeight());
		// The SDK level, first scene index and score-center flag are handed to native code before
		// the Cocos2dx base setup runs.
		setOsVersion(Build.VERSION.SDK_INT);
		setFirstSceneIndex(mConfig.getFirstSceneIndex());
        setEnableGameCenter(mConfig.useScoreCenter());
		
		// Initialize android value from sub class.
        onInitialize(savedInstanceState);
        
		// The Cocos2dx base sets up the engine here; catching the exception keeps the activity
		// running on a device where that setup fails, with only the toast shown.
		try {
			super.onCreate(savedInstanceState);
		}
		catch (Exception ex) {
			// Send exception to GoogleAnalytics.
	        if (mConfig.useGoogleAnalytics()) {
	            // The cast assumes the manifest's application class extends
	            // BaseCocos2dxApplication; the same cast is used wherever an exception or
	            // analytics hit is sent.
	            BaseCocos2dxApplication application = (BaseCocos2dxApplication) this.getApplication();
	            application.sendException(ex, true);
		    }
			Toast.makeText(this, "this device is not supported.", Toast.LENGTH_LONG).show();
		}
	}
	
    /**
     * Supplies the GL view the Cocos2dx base draws into.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        final BaseGLSurfaceView glSurfaceView = new BaseGLSurfaceView(this);
        // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and a stencil
        // size of 1.
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 1);
        return glSurfaceView;
    }
    
    /**
     * AD Setup.
     * @param exitAd AD
     */
    protected void setExitAd(AbstractExitAd exitAd) {
        // The exit ad is optional; while it is null, onResume and onPause skip it and
        // onRequestExitActivity does nothing.
        this.mExitAd = exitAd;
    }

    /**
     * コンフィグ取得.
     * @return コンフィグ
     */
    public AppConfig getAppConfig() {
        // Returns the config fixed in onCreate; it is null only if called before onCreate has run.
        return mConfig;
    }
	
    @Override
    protected void onStart() {
    	super.onStart();
    }
    
	@Override
	protected void onResume() {
		super.onResume();

        // FLAG_KEEP_SCREEN_ON is added on each resume and cleared in onPause, so the screen is
        // held on only while the activity is in front.
        if (mConfig.isKeepScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (mExitAd != null) {
            // The exit ad resumes after super.onResume, the mirror of onPause where it pauses
            // before the base call.
            this.mExitAd.onResume();
        }

		// Banners exist only after onShowAdTop or onShowAdBottom has run on the UI thread, so
		// either may still be null here.
		if (mTopAdView != null) {
			mTopAdView.resume();
		}
		if (mBottomAdView != null) {
			mBottomAdView.resume();
		}
	}

	@Override
	protected void onPause() {
		// Banners and the exit ad are paused before super.onPause, in reverse of the order
		// onResume uses.
		if (mTopAdView != null) {
			mTopAdView.pause();
		}
		if (mBottomAdView != null) {
			mBottomAdView.pause();
		}

        if (mExitAd != null) {
            this.mExitAd.onPause();
        }

		super.onPause();

        if (mConfig.isKeepScreen()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
	}

    @Override
    protected void onStop() {
        super.onStop();
    }

	@Override
	protected void onDestroy() {
		// Banner views are destroyed and nulled before the base teardown, so a hide request
		// arriving afterwards finds nothing to remove.
		if (mTopAdView != null) {
			mTopAdView.destroy();
			mTopAdView = null;
		}
		if (mBottomAdView != null) {
			mBottomAdView.destroy();
			mBottomAdView = null;
		}
		
		super.onDestroy();

		// Detaching the JNI listener and the activity reference after super.onDestroy keeps native
		// callbacks from reaching this instance.
		JniInterface.setJniEventListener(null);
		ActivityManager.setActivity(null);
		
        // The process is then killed, so native state and the static state behind AppConfigManager
        // and ActivityManager go with it; a relaunch starts a fresh process and runs the whole
        // onCreate path again.
        android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Final override of the Cocos2dx setup step. Share targets are detected and passed to native
	 * code before super.init, and the FrameLayout is added with addContentView after it, so it is
	 * stacked above the content the base sets up and can hold banners over the game.
	 */
	@Override
	public final void init() {

        // Must run before the two native setters below, because isInstalledFacebook and
        // isInstalledLine only read the ResolveInfo fields this fills.
        this.analyzedCommunicationApps();

        // SNS Support.
        setInstalledFacebook(isInstalledFacebook());
        setInstalledLine(isInstalledLine());

        // Until this point mFrameLayout is null, so banner requests that arrive earlier are logged
        // and ignored.
        super.init();

		// Frame layout.
		mFrameLayout = new FrameLayout(this);
		/*
		 * create a FrameLayout
		 * 
		 *  width for FrameLayout -> MATCH_PARENT
		 *  height for FrameLayout -> MATCH_PARENT
		 */
        this.addContentView(mFrameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

	}

    /**
     * Asks the package manager which activities accept a text/plain ACTION_SEND and keeps the
     * first match for each service, tested by package-name prefix, in the three ResolveInfo
     * fields. Fields already set are not overwritten, and the loop stops as soon as all three are
     * filled. An exception is logged and keeps whatever was found before it.
     */
    private void analyzedCommunicationApps() {

        /*
         * 通信が可能なアプリ(Twitter, FaceBook, Line)を解析する.
         */

        try {
            final Intent intent = new Intent(Intent.ACTION_SEND);

            // Only text/plain targets are looked up; the post methods later switch the type to
            // image/png when an image is attached while still aiming at these same activities.
            intent.setType("text/plain");

            // Intentに対応するActivityのリストを取得
            final List<ResolveInfo> infoList = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            // すべての要素を確認
            for (ResolveInfo info : infoList) {
                if (info != null) {
                    // Twitter
                    if ((this.mTwitterResolveInfo == null) && info.activityInfo.packageName.startsWith("com.twitter.android")) {
                        this.mTwitterResolveInfo = info;
                        // ログを出力
                        L.d(TAG, "Found twitter. " + this.mTwitterResolveInfo.activityInfo.name + ", " + mTwitterResolveInfo.activityInfo.packageName);
                    }
                    // Facebook
                    else if ((this.mFacebookResolveInfo == null) && info.activityInfo.packageName.startsWith("com.facebook.katana")) {
                        this.mFacebookResolveInfo = info;
                        // ログを出力
                        L.d(TAG, "Found Facebook. " + info.activityInfo.name + ", " + info.activityInfo.packageName);
                    }
                    // Line
                    else if ((this.mLineResolveInfo == null) && info.activityInfo.packageName.startsWith("jp.naver.line")) {
                        this.mLineResolveInfo = info;
                        // ログを出力
                        L.d(TAG, "Found Line. " + info.activityInfo.name + ", " + info.activityInfo.packageName);
                    }
                    // Other
                    else {
                        // ログを出力
                        L.d(TAG, "Other: " + info.activityInfo.name + ", " + info.activityInfo.packageName);
                    }

                    // すべての要素を取得しきった
                    if ((mTwitterResolveInfo != null) && (mFacebookResolveInfo != null) && (mLineResolveInfo != null)) {
                        // Stopping early skips logging the remaining entries; the result is the
                        // same as a full scan.
                        break;
                    }
                }
            }
        }
        catch (Exception ex) {
            L.e(TAG, "", ex);
        }

    }

	/**
	 * Default config factory that subclasses override to supply their own settings; onCreate calls
	 * it only while AppConfigManager holds no config.
	 */
	protected AppConfig onCreateConfig() {
		return new AppConfig();
	}
	
	/**
	 * Null until init has created the layout.
	 */
	protected final FrameLayout getFrameLayout() {
		return mFrameLayout;
	}
	
	/**
	 * Forces a new measure and redraw of the layout holding the banners; before init there is no
	 * layout and the call does nothing.
	 */
	protected final void invalidateFrameLayout() {
		if (mFrameLayout != null) {
			mFrameLayout.requestLayout();
			mFrameLayout.invalidate();
		}
	}
    
    /**
     * True when an ACTION_SEND activity from a com.facebook.katana package was found in init;
     * false before that scan has run.
     */
    public final boolean isInstalledFacebook() {
        return mFacebookResolveInfo != null;
    }
    
    /**
     * True when an ACTION_SEND activity from a jp.naver.line package was found in init; false
     * before that scan has run.
     */
    public final boolean isInstalledLine() {
        return mLineResolveInfo != null;
    }


	/**
	 * Replaces the top banner. Any current top AdView is removed and destroyed, and a new one is
	 * built from the config's ad size and unit id, loaded with a plain AdRequest and added at the
	 * top centre of the frame layout. The view work is posted to the UI thread, where Android
	 * requires it; the layout reference is read into fl before posting.
	 */
	@Override
	public void onShowAdTop() {
		if (mFrameLayout == null) {
			L.d(TAG, "FrameLayout is null.");
			return;
		}
		
		final FrameLayout fl = mFrameLayout;
		
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				if (mTopAdView != null) {
					// 既に登録されていた場合には削除
					fl.removeView(mTopAdView);
					mTopAdView.destroy();
				}
				
				// Adを表示
				mTopAdView = new AdView(BaseCocos2dxActivity.this);
				// Size and unit id are set before loadAd, which the Mobile Ads AdView requires.
				mTopAdView.setAdSize(mConfig.getAdSize());
				mTopAdView.setAdUnitId(mConfig.getAdUnitId());
				
                L.d(TAG, "Ad UnitID:" + mConfig.getAdUnitId());
                
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                
                mConfig.getAdTestDeviceIds();
				
				mTopAdView.loadAd(adRequestBuilder.build());
							
				// Width comes from the config, height wraps the loaded banner, and gravity pins it
				// to the top centre over the game view.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						mConfig.getAdLayoutWidth(),
						FrameLayout.LayoutParams.WRAP_CONTENT, 
						Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				
				mTopAdView.setLayoutParams(lp);
				
				fl.addView(mTopAdView);

				// Requesting layout makes the frame layout place the newly added banner right
				// away.
				fl.requestLayout();
			}
		};
		
		// Call runnable from main thread.
		runOnUiThread(run);
	}

	/**
	 * Removes and destroys the top banner on the UI thread and nulls the field, so the next
	 * onShowAdTop builds a fresh one; a second hide finds null and does nothing.
	 */
	@Override
	public void onHideAdTop() {
		if (mFrameLayout == null) {
			L.d(TAG, "FrameLayout is null.");
			return;
		}
		
		final FrameLayout fl = mFrameLayout;
		
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				if (mTopAdView != null) {
					// Remove layout from frame layout.
					fl.removeView(mTopAdView);
					mTopAdView.destroy();
					
					mTopAdView = null;
				}
			}
		};
		
		// Call runnable from main thread.
		runOnUiThread(run);
	}

	/**
	 * Same steps as onShowAdTop for the bottom banner with bottom-centre gravity; the two banners
	 * are separate views and can be shown at the same time.
	 */
	@Override
	public void onShowAdBottom() {	
		if (mFrameLayout == null) {
			L.d(TAG, "FrameLayout is null.");
			return;
		}
		
		final FrameLayout fl = mFrameLayout;
		
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				if (mBottomAdView != null) {
					// 既に登録されていた場合には削除
					fl.removeView(mBottomAdView);
					mBottomAdView.destroy();
				}
				
				// Adを表示
				mBottomAdView = new AdView(BaseCocos2dxActivity.this);
				mBottomAdView.setAdSize(mConfig.getAdSize());
				mBottomAdView.setAdUnitId(mConfig.getAdUnitId());
				
                L.d(TAG, "Ad UnitID:" + mConfig.getAdUnitId() + ", BuildConfig.DEBUG:false");
                
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                
                mConfig.getAdTestDeviceIds();
				
				mBottomAdView.loadAd(adRequestBuilder.build());
							
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						mConfig.getAdLayoutWidth(),
						FrameLayout.LayoutParams.WRAP_CONTENT, 
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				
				mBottomAdView.setLayoutParams(lp);
				
				fl.addView(mBottomAdView);

				fl.requestLayout();
			}
		};
		
		// Call runnable from main thread.
		runOnUiThread(run);
	}

	/**
	 * Bottom counterpart of onHideAdTop, clearing mBottomAdView on the UI thread.
	 */
	@Override
	public void onHideAdBottom() {
		if (mFrameLayout == null) {
			L.d(TAG, "FrameLayout is null.");
			return;
		}
		
		final FrameLayout fl = mFrameLayout;
		
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				if (mBottomAdView != null) {
					// Remove layout from frame layout.
					fl.removeView(mBottomAdView);
					mBottomAdView.destroy();
					
					mBottomAdView = null;
				}
			}
		};
		
		// Call runnable from main thread.
		runOnUiThread(run);
	}
	
	/**
	 * ContentProvider向けのパスを取得する.
	 * @param imagePath イメージパス
	 * @return コンテンツ向けのパス
	 */
	private String getImageContentPath(String imagePath) {
		String contentPath = "";
		if (imagePath != null && imagePath.length() != 0) {
			
			File file = new File(imagePath);
			// The existence check only feeds the log; a missing file still yields a URI.
			L.d(TAG, "File exist:" + file.exists());

			// 判別
			String[] path = imagePath.split("/");
			String fileName = file.getName();
			String packageName = this.getPackageName();
			
			L.d(TAG, "path[0]:" + path[0] + ", length:" + path.length + ", fileName:" + fileName + ", path:" + path + ", imagePath:" + imagePath);
			
			if  (path.length > 0 && ("assets".compareToIgnoreCase(path[0]) == 0)) {
				contentPath = "content://" + packageName + ".AssetFileContentProvider/" + imagePath;
			}
			else {
				contentPath = "content://" + packageName + ".ImageContentProvider/" + fileName;
			}
			
			L.d(TAG, "contentPath:" + contentPath);
		}
		else {
			// Invalid parameter.
			L.e(TAG, "Invalid param. imagePath:" + imagePath);
		}
		
		return contentPath;
	}

	/**
	 * Posts message, a space and url as the share text and, when imagePath is non-empty, attaches
	 * an image/png stream from getImageContentPath. If init found a Twitter activity, the intent
	 * targets it directly and falls back to a chooser titled Tweet when that launch throws;
	 * otherwise the chooser is shown straight away. The intent is built and started on the UI
	 * thread.
	 */
	@Override
    public void onPostTweet(final String message,
                            final String imagePath,
                            final String url,
                            final String googleAnalyticsAction) {

        // A non-empty message is required here; url alone is not enough, unlike onPostFacebook.
        if (message.length() == 0) {
            L.d(TAG, "message is empty.");
            return;
        }

        L.d(TAG, "imagePath:" + imagePath);

        Runnable run = new Runnable() {
            @Override
            public void run() {
                // message << " " << url
                StringBuilder sb = new StringBuilder();
                sb.append(message);

                sb.append(" ");
                sb.append(url);

                Intent intent = new Intent(Intent.ACTION_SEND);
                // Image attachment is decided once and drives both the MIME type and the
                // EXTRA_STREAM below.
                boolean isValidImagePath = (imagePath != null && imagePath.length() > 0);

                // setClassName sends the intent straight to the detected Twitter activity,
                // skipping the system chooser.
                if (mTwitterResolveInfo != null) {
                    intent.setClassName(
                            mTwitterResolveInfo.activityInfo.packageName,
                            mTwitterResolveInfo.activityInfo.name);
                }

                if (isValidImagePath) {
                    intent.setType("image/png");
                }
                else {
                    intent.setType("text/plain");
                }

                // 本文設定
                intent.putExtra(Intent.EXTRA_TEXT, sb.toString());

                if (isValidImagePath) {
                    // 画像パス
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(getImageContentPath(imagePath)));
                }

                // Each launch attempt is wrapped so that a missing or refusing target only logs
                // and never throws out of the UI-thread runnable.
                if (mTwitterResolveInfo != null) {
                    try {
                        // アプリの起動
                        startActivity(intent);
                    }
                    catch (Exception ex) {
                        L.e(TAG, "", ex);
                        // おかしい. ここにはこないはずだけど...
                        try {
                            // アプリの起動
                            startActivity(Intent.createChooser(intent, "Tweet"));
                        }
                        catch (Exception ex2) {
                            L.e(TAG, "", ex2);
                        }
                    }
                }
                else {
                    // ここにくるってことは TwitterがないSNSアプリだった...
                    try {
                        // アプリの起動
                        startActivity(Intent.createChooser(intent, "Tweet"));
                    }
                    catch (Exception ex) {
                        L.e(TAG, "", ex);
                    }
                }
            }
        };

        this.runOnUiThread(run);
    }

    /**
     * Like onPostTweet, but message is optional: message "" with url "u" gives the text "u", and
     * when both are empty no EXTRA_TEXT is added at all. The intent targets the Facebook activity
     * found in init when there is one, and otherwise opens a chooser titled Post Message.
     */
    @Override
    public void onPostFacebook(final String message, final String imagePath, final String url, final String googleAnalyticsAction) {

        L.d(TAG, "imagePath:" + imagePath);

        Runnable run = new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                // The separating space is added only after a non-empty message, so the text never
                // starts with a space.
                if (message.length() > 0) {
                    sb.append(message);

                    sb.append(" ");
                }

                sb.append(url);

                Intent intent = new Intent(Intent.ACTION_SEND);
                boolean isValidImagePath = (imagePath != null && imagePath.length() > 0);

                if (mFacebookResolveInfo != null) {
                    intent.setClassName(
                            mFacebookResolveInfo.activityInfo.packageName,
                            mFacebookResolveInfo.activityInfo.name);
                }

                if (isValidImagePath) {
                    intent.setType("image/png");
                }
                else {
                    intent.setType("text/plain");
                }

                // 本文設定
                if (sb.length() > 0) {
                    intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                }

                if (isValidImagePath) {
                    // 画像パス
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(getImageContentPath(imagePath)));
                }

                if (mFacebookResolveInfo != null) {
                    try {
                        // アプリの起動
                        startActivity(intent);
                    }
                    catch (Exception ex) {
                        L.e(TAG, "", ex);
                        // おかしい. ここにはこないはずだけど...
                        try {
                            // アプリの起動
                            startActivity(Intent.createChooser(intent, "Post Message"));
                        }
                        catch (Exception ex2) {
                            L.e(TAG, "", ex2);
                        }
                    }
                }
                else {
                    // ここにくるってことは FacebookがないSNSアプリだった...
                    try {
                        // アプリの起動
                        startActivity(Intent.createChooser(intent, "Post Message"));
                    }
                    catch (Exception ex) {
                        L.e(TAG, "", ex);
                    }
                }
            }
        };

        this.runOnUiThread(run);

    }

    @Override
    public void onPostLine(final String message, final String imagePath, final String url, final String googleAnalyticsAction) {

        L.d(TAG, "imagePath:" + imagePath);

        Runnable run = new Runnable() {
            @Override
            public void run() {
                // message << " " << url
                StringBuilder sb = new StringBuilder();
                sb.append(message);

                sb.append(" ");
                sb.append(url);

                boolean isValidImagePath = (imagePath != null && imagePath.length() > 0);

                Intent intent = null;
                String encodeString = null;

		        // A failure to encode returns before any intent is built, even when only an image
		        // would have been sent.
		        try {
                    encodeString = URLEncoder.encode(sb.toString(), "UTF-8");
		        }
		        catch (Exception ex) {
		            L.e(TAG, "", ex);
		            return;
		        }

                if (isValidImagePath) {
                    try {
                        String imageContentPath = getImageContentPath(imagePath);
                        String lineString = "line://msg/image/" + imageContentPath;

                        L.d(TAG, "lineString:" + lineString);

                        // URI_INTENT_SCHEME parses the string as a URI intent; a parse failure is
                        // logged and leaves intent null.
                        intent = Intent.parseUri(lineString, Intent.URI_INTENT_SCHEME);

                    }
                    catch (Exception ex) {
                        L.e(TAG, "", ex);
                    }
                }
                else {
                    try {
                        intent = Intent.parseUri("line://msg/text/" + encodeString, Intent.URI_INTENT_SCHEME);
                    }
                    catch (Exception ex) {
                        L.e(TAG, "", ex);
                    }
                }
                
                // The LINE check chooses only between a direct launch and a chooser; the URI
                // intent itself is the same in both cases.
                if (mLineResolveInfo != null) {
                    try {
                        // アプリの起動
                        startActivity(intent);
                    }
                    catch (Exception ex) {
                        L.e(TAG, "", ex);
                        // おかしい. ここにはこないはずだけど...
                        try {
                            // アプリの起動
                            startActivity(Intent.createChooser(intent, "Post Message"));
                        }
                        catch (Exception ex2) {
                            L.e(TAG, "", ex2);
                        }
                    }
                }
                else {
                    // ここにくるってことは LineがないSNSアプリだった...
                    try {
                        // アプリの起動
                        startActivity(Intent.createChooser(intent, "Post Message"));
                    }
                    catch (Exception ex) {
                        L.e(TAG, "", ex);
                    }
                }
            }
        };

        this.runOnUiThread(run);

    }

    /**
     * Always offers the system chooser for a plain ACTION_SEND without aiming at any detected app.
     * It returns early only when message, url and imagePath are all empty.
     */
    @Override
    public void onPostAnyActivity(final String message, final String imagePath, final String url, final String googleAnalyticsAction) {

        // length() is called on all three arguments, so each must be non-null.
        if (message.length() == 0 && url.length() == 0 && imagePath.length() == 0) {
            return;
        }

        L.d(TAG, "imagePath:" + imagePath);

        Runnable run = new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                if (message.length() > 0) {
                    sb.append(message);
                }

                // The space is added only together with a non-empty url, so message "" with url
                // "u" gives " u", and message "Hi" with url "" gives "Hi".
                if (url.length() > 0) {
                    sb.append(" ");
                    sb.append(url);
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                boolean isValidImagePath = (imagePath != null && imagePath.length() > 0);

                if (isValidImagePath) {
                    intent.setType("image/png");
                }
                else {
                    intent.setType("text/plain");
                }

                // 本文設定
                intent.putExtra(Intent.EXTRA_TEXT, sb.toString());

                if (isValidImagePath) {
                    // 画像パス
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(getImageContentPath(imagePath)));
                }

                try {
                    // アプリの起動
                    startActivity(Intent.createChooser(intent, "Post Message"));
                }
                catch (Exception ex) {
                    L.e(TAG, "", ex);
                }
            }
        };

        this.runOnUiThread(run);

	}
	
	/**
	 * Sends an event hit through the application's shared Tracker only when analytics is enabled
	 * in the config; otherwise the call does nothing.
	 */
	@Override
	public void onSendGAEvent(String category, String action, String label, int value) {
        if (mConfig.useGoogleAnalytics()) {
            Tracker tracker = ((BaseCocos2dxApplication)getApplication()).getTracker();

            tracker.send(new HitBuilders.EventBuilder(category, action)
                .setLabel(label)
                .setValue(value)
                .build());
		}
	}
	
	@Override
	public void onSendGAScreenName(String screenName) {
        // setScreenName on the Tracker persists, so this screen view and later hits from the same
        // tracker carry the name.
        if (mConfig.useGoogleAnalytics()) {
            Tracker tracker = ((BaseCocos2dxApplication)getApplication()).getTracker();
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

    /**
     * Opens url with ACTION_VIEW from the UI thread and lets the system pick the handler.
     */
    @Override
    public void onOpenUrl(final String url) {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        };

        runOnUiThread(run);
    }

    /**
     * GooglePlay オープン.
     * @param url URL
     */
    @Override
    public void onOpenGooglePlay(final String url) {

        // Same ACTION_VIEW launch as onOpenUrl, applied to the store URL passed in.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        };

        runOnUiThread(run);
    }

    /**
     * Shows the Lobi ranking screen, posted to the UI thread.
     */
    @Override
    public void onShowLeaderboard(final String leaderBoardId) {

        Runnable run = new Runnable() {

            @Override
            public void run() {
                LobiRanking.presentRanking();
            }
        };

        this.runOnUiThread(run);

    }

    /**
     * Submits an integer score to the Lobi ranking leaderBoardId asynchronously. It does nothing
     * when the shared config disables the score center or when Lobi sign-up has not yet succeeded;
     * the callback only logs, with code 0 meaning success.
     */
    @Override
    public void onPostScoreInt(String leaderBoardId, int score) {
        L.d(TAG, "leaderBoardId:" + leaderBoardId + ", score:" + score);

        boolean useScoreCenter = AppConfigManager.getConfig().useScoreCenter();
        if (!useScoreCenter) {
            L.d(TAG, "Not use score center.");
            return;
        }

        if (!LobiCore.isSignedIn()) {
            L.d(TAG, "Not sign in Lobi.");
            return;
        }

        LobiRankingAPI.sendRanking(leaderBoardId, score, new LobiCoreAPI.APICallback() {
            public void onResult(final int responseCode, final JSONObject data) {
                if (responseCode == 0) {
                    L.d(TAG, "Success to send score.");
                }
                else {
                    L.e(TAG, "Failed send score. code:" + responseCode);
                }
            }
        });
    }

    /**
     * Turns a float score into a whole number by shifting decimal places before sending, since
     * sendRanking receives a long here. For example, score 3.14f with decimal 2: the float widens
     * to about 3.1400001, times 10^2 is about 314.00001, and Math.round gives 314. With decimal 0
     * the rounded score is sent as is.
     */
    @Override
    public void onPostScoreFloat(String leaderBoardId, float score, int decimal) {
        L.d(TAG, "leaderBoardId:" + leaderBoardId + ", score:" + score + ", decimal:" + decimal);

        boolean useScoreCenter = AppConfigManager.getConfig().useScoreCenter();
        if (!useScoreCenter) {
            L.d(TAG, "Not use score center.");
            return;
        }

        if (!LobiCore.isSignedIn()) {
            L.d(TAG, "Not sign in Lobi.");
            return;
        }

        // 小数部を含めた整数値に変換
        long normalizedScore = Math.round(score * Math.pow(10, decimal));

        L.d(TAG, "Sending score. normalizedScore:" + normalizedScore + ", score:" + score + ", decimal:" + decimal);

        LobiRankingAPI.sendRanking(leaderBoardId, normalizedScore, new LobiCoreAPI.APICallback() {
            public void onResult(final int responseCode, final JSONObject data) {
                if (responseCode == 0) {
                    L.d(TAG, "Success to send score.");
                }
                else {
                    L.e(TAG, "Failed send score. code:" + responseCode);
                }
            }
        });
    }

    /**
     * Forces a garbage collection on the calling thread, then runs the subclass hook
     * onInitializedGameLayer on the UI thread. completeInitialize is called in the finally block,
     * so native code is told initialization finished even when the hook throws; the exception is
     * logged and, with analytics on, reported.
     */
    @Override
	public final void onInitializedOnGameLayer(final JniInterface jniInterface) {
		// Execute garbage collection.
		L.d(TAG, "GC start.");
		System.gc();
		L.d(TAG, "GC end.");
							
		// Execute java original operation for initialize.
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				try {
					onInitializedGameLayer();
				}
				catch (Exception ex) {
					if (mConfig.useGoogleAnalytics()) {
						BaseCocos2dxApplication application = (BaseCocos2dxApplication)getApplication();
						application.sendException(ex, false);
					}
					
					L.e(TAG, "", ex);
				}
				finally {
					// A null jniInterface just skips the completion call; the hook still runs.
					if (jniInterface != null) {
						// Complete to end initialize operation.
						jniInterface.completeInitialize();
					}
				}
				
			}
		};
		
		// Call runnable from main thread.
		this.runOnUiThread(run);
	}

	/**
	 * Moves the exit request to the UI thread and hands it to onRequestExitActivity, logging any
	 * exception so it does not escape the runnable. No answer goes to native code from here;
	 * exitDone and exitCancel report the outcome.
	 */
	@Override
	public final void onRequestExit() {
		L.d(TAG, "");
		
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				try {
					onRequestExitActivity();
				}
				catch (Exception ex) {
					L.e(TAG, "", ex);	
				}
			}
		};
		
		// Call runnable from main thread.
		this.runOnUiThread(run);
	}

	/**
	 * Activity レイヤーの終了要求リクエスト.
	 */
	protected void onRequestExitActivity() {

		// Confirm exit dialog.
		if (mExitAd != null) {
			// The exit ad takes over the exit flow; without one, this default does nothing.
			mExitAd.requestExit();
		} 
	}

    /**
     * 終了リクエスト. onGLThread 経由で終了要求を行う
     */
    final void exitDone() {
        // メインループに処理終了を通知. onGLThread 経由して終了を通知する.
		Runnable run = new Runnable() {
			public void run() {
				JniInterface.exitProcessed(true);
			}
		};
		
		// The accepted-exit notice is queued on the GL thread before finish is called; finish then
		// leads to onDestroy, which ends the process.
		runOnGLThread(run);
		
		// 終了
		this.finish();
    }

    /**
     * 終了リクエストをキャンセルした場合の処理.
     */
    final void exitCancel() {
        // メインループに処理終了を通知. onGLThread 経由して終了を通知する.
		Runnable run = new Runnable() {
			public void run() {
				JniInterface.exitProcessed(false);
			}
		};
		
		// Cancelling only tells native code through exitProcessed(false); the activity stays open.
		runOnGLThread(run);
    }

    /**
     * Hands a native request to the UI thread. A negative sceneIndex marks an OS event: onLoadData
     * runs, and its result goes back to native code on the GL thread as response code 1 for
     * success, or 0 for failure or an exception. Any other index goes to the subclass's
     * onExecuteEvent with an ExecuteEventResponse bound to the same five values, and the subclass
     * answers through it, now or later. If onExecuteEvent throws, the error is logged and
     * reported, and no response is sent from here.
     */
    @Override
	public final void onRequestEvent(final JniInterface jniInterface, final int sceneIndex, final int requestId, final int mode, final int nextMode) {
        if (jniInterface == null) {
            // Invalid param.
            L.e(TAG, "Invalid param. JniInterface is null.");
        }
        else {
        	Runnable runOs = new Runnable() {
                                
                @Override
                public void run() {
        			L.d(TAG, "");
    				
                    if (sceneIndex < 0) {
						// This is OS event.
						int responseCode = 0;
						try {
							boolean isSuccess = onLoadData();
							if (isSuccess) {
								// Success load data.
								responseCode = 1;
							}
							else {
								// Failed load data.
								responseCode = 0;
							}
						}
						catch (Exception ex) {
							if (mConfig.useGoogleAnalytics()) {
								BaseCocos2dxApplication application = (BaseCocos2dxApplication)getApplication();
								application.sendException(ex, false);
							}
							responseCode = 0;
							
							L.e(TAG, "", ex);
						}
						
						// Copied into a final local so the GL-thread runnable can capture it.
						final int code = responseCode;
						Runnable runGame = new Runnable() {
							
							@Override
							public void run() {
						    	L.d(TAG, "Response");
						    	jniInterface.response(sceneIndex, requestId, mode, nextMode, code);
							}
						};
						
						// The reply is made on the GL thread, like every other call from this
						// class back into native code.
						runOnGLThread(runGame);
                    }
                    else {
                    	// Execute event at sub class.
    					try {
    						ExecuteEventResponse response = new ExecuteEventResponse(jniInterface, sceneIndex, requestId, mode, nextMode);
    						
    						// The subclass must eventually call ResponseOK or ResponseNG on this
    						// object, or native code receives no answer to the request.
    						onExecuteEvent(sceneIndex, requestId, mode, nextMode, response);
    					}
    					catch (Exception ex) {
    						if (mConfig.useGoogleAnalytics()) {
    							BaseCocos2dxApplication application = (BaseCocos2dxApplication)getApplication();
    							application.sendException(ex, false);
    						}
    						L.e(TAG, "", ex);
    					}
                    }
                }
        	};
        	
    		// Call runnable from main thread.
    		this.runOnUiThread(runOs);
        }
	}

	/**
	 * Shows a two-button dialog on the UI thread and replies through responseDialog on the GL
	 * thread, tagged with sceneIndex and requestId: 0 for the negative button, 1 for the positive
	 * one. Null or empty button titles fall back to the system Cancel and OK strings.
	 */
	@Override
	public void onShowAlertDialog(final JniInterface jniInterface, final int sceneIndex, final int requestId, final String title, final String message, final String cancelButtonTitle, final String okButtonTitle) {
        if (jniInterface == null) {
            // Invalid param.
            L.e(TAG, "Invalid param. JniInterface is null.");
        }
        else {
        	Runnable run = new Runnable() {

				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(BaseCocos2dxActivity.this);
					
					builder.setTitle(title);
					builder.setMessage(message);
					
					DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Runnable runCancel = new Runnable() {
								
								@Override
								public void run() {
							    	jniInterface.responseDialog(sceneIndex, requestId, 0);
								}
							};
							
							runOnGLThread(runCancel);
						}
					};

					DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Runnable runOk = new Runnable() {
								
								@Override
								public void run() {
							    	jniInterface.responseDialog(sceneIndex, requestId, 1);
								}
							};
							
							runOnGLThread(runOk);
						}
					};
					
					if (cancelButtonTitle != null && cancelButtonTitle.length() > 0) {
						builder.setNegativeButton(cancelButtonTitle, cancel);
					}
					else {
						builder.setNegativeButton(android.R.string.cancel, cancel);
					}

					if (okButtonTitle != null && okButtonTitle.length() > 0) {
						builder.setPositiveButton(okButtonTitle, ok);
					}
					else {
						builder.setPositiveButton(android.R.string.ok, ok);
					}

					// Not cancelable, so the back key cannot close the dialog without a reply; one
					// of the buttons must be pressed.
					builder.setCancelable(false);
					builder.setIcon(android.R.drawable.ic_dialog_info);

					AlertDialog dialog = builder.create();
					dialog.show();
				}
			};
			
			this.runOnUiThread(run);
        }
	}

	/**
	 * Same flow as onShowAlertDialog with a third, neutral button that replies 2. Its label falls
	 * back to the fixed text No Thanks! when invisibleButtonTitle is null or empty.
	 */
	@Override
	public void onShowReviewDialog(final JniInterface jniInterface, final int sceneIndex, final int requestId, final String title, final String message, 
			final String cancelButtonTitle, final String okButtonTitle, final String invisibleButtonTitle) {
        if (jniInterface == null) {
            // Invalid param.
            L.e(TAG, "Invalid param. JniInterface is null.");
        }
        else {
        	Runnable run = new Runnable() {

				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(BaseCocos2dxActivity.this);
					
					builder.setTitle(title);
					builder.setMessage(message);
					
					DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Runnable runCancel = new Runnable() {
								
								@Override
								public void run() {
							    	jniInterface.responseDialog(sceneIndex, requestId, 0);
								}
							};
							
							runOnGLThread(runCancel);
						}
					};

					DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Runnable runOk = new Runnable() {
								
								@Override
								public void run() {
							    	jniInterface.responseDialog(sceneIndex, requestId, 1);
								}
							};
							
							runOnGLThread(runOk);
						}
					};
					
					DialogInterface.OnClickListener noThanks = new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Runnable runOk = new Runnable() {
								
								@Override
								public void run() {
							    	jniInterface.responseDialog(sceneIndex, requestId, 2);
								}
							};
							
							runOnGLThread(runOk);
						}
					};

					if (cancelButtonTitle != null && cancelButtonTitle.length() > 0) {
						builder.setNegativeButton(cancelButtonTitle, cancel);
					}
					else {
						builder.setNegativeButton(android.R.string.cancel, cancel);
					}

					if (okButtonTitle != null && okButtonTitle.length() > 0) {
						builder.setPositiveButton(okButtonTitle, ok);
					}
					else {
						builder.setPositiveButton(android.R.string.ok, ok);
					}

					if (invisibleButtonTitle != null && invisibleButtonTitle.length() > 0) {
						builder.setNeutralButton(invisibleButtonTitle, noThanks);
					}
					else {
						builder.setNeutralButton("No Thanks!", noThanks);
					}

					builder.setCancelable(false);
					builder.setIcon(android.R.drawable.ic_dialog_info);

					AlertDialog dialog = builder.create();
					dialog.show();
				}
			};
			
			this.runOnUiThread(run);
        }
	}
	
	/*
	 * Native functions.
	 */
	
	private native void setFramesPerSecond(int fps);
	
	/**
	 * These setters are private, so they are called only from onCreate and init, all before or
	 * during the Cocos2dx setup.
	 */
	private native void setAdBannerHeight(float adBannerHeight);
	
	private native void setOsVersion(int osVersion);
	
	private native void setFirstSceneIndex(int firstSceneIndex);
	
	private native void setEnableGameCenter(boolean enableGameCenter);
	
	private native void setInstalledFacebook(boolean installedFacebook);
	
	private native void setInstalledLine(boolean installedLine);
	
	/**
	 * Unlike the callbacks above, these native queries run on the caller's thread with no posting.
	 */
	public final native int getCurrentSceneIndex();
	
	public final native float getScaleOnGameLayerX();
	
	public final native float getScaleOnGameLayerY();
    
    public final native boolean useCurrentSceneAdBannerTop();

    public final native boolean useCurrentSceneAdBannerBottom();
    
	/**
	 * Raise at starting to create activity.
	 */
	protected abstract void onInitialize(Bundle savedInstanceState);
	
	/**
	 * Raise when completing at scene layer.
	 */
	protected abstract void onInitializedGameLayer();
	
	/**
	 * Raise on loading data.
	 * @return Result
	 */
	protected abstract boolean onLoadData();
	
	/**
	 * Raise when calling scene event.
	 * @param sceneIndex Scene index
	 * @param requestId Request ID
	 * @param mode Mode
	 * @param nextMode Next mode
	 * @param response Response to game layer
	 */
	protected abstract void onExecuteEvent(int sceneIndex, int requestId, int mode, int nextMode, ExecuteEventResponse response);
	
    /**
     * イベント実行時のレスポンス.
     */
    public final class ExecuteEventResponse {

    	/**
    	 * Everything needed to address the reply to one native request is captured at construction
    	 * and never changes afterwards.
    	 */
    	private final JniInterface mInterface;
    	private final int mSceneIndex;
    	private final int mRequestId;
    	private final int mMode;
    	private final int mNextMode;

    	/** すでにレスポンスを送っているか. */
    	private boolean mIsResponsed = false;

    	/**
    	 * onRequestEvent creates one of these for each non-OS event just before passing it to
    	 * onExecuteEvent.
    	 */
    	public ExecuteEventResponse(final JniInterface jniInterface, final int sceneIndex, final int requestId, final int mode, final int nextMode) {
    		this.mInterface = jniInterface;
    		this.mSceneIndex = sceneIndex;
    		this.mRequestId = requestId;
    		this.mMode = mode;
    		this.mNextMode = nextMode;
    	}

    	/**
    	 * 成功をGameLayerに通知する.
    	 */
    	public void ResponseOK() {
    		// Sends result 1 to native code on the GL thread. mIsResponsed is set inside that
    		// runnable after the response, so once it has run, any later ResponseOK or ResponseNG
    		// call only logs.
    		if (mIsResponsed) {
    			// 既に送っている
    			L.d(TAG, "Already send response.");
    		}
    		else {
				Runnable runGame = new Runnable() {
					
					@Override
					public void run() {
						L.d(TAG, "Response OK! mSceneIndex:" + mSceneIndex + ", mRequestId:" + mRequestId + ", mMode:" + mMode + ", mNextMode:" + mNextMode);
				    	mInterface.response(mSceneIndex, mRequestId, mMode, mNextMode, 1);
				    	mIsResponsed = true;
					}
				};
				
				runOnGLThread(runGame);
    		}
    	}

    	/**
    	 * 失敗をGameLayerへ通知する.
    	 */
    	public void ResponseNG() {
    		// Same as ResponseOK but sends result 0, the failure code onRequestEvent also uses for
    		// failed OS loads.
    		if (mIsResponsed) {
    			// 既に送っている
    			L.d(TAG, "Already send response.");
    		}
    		else {
				Runnable runGame = new Runnable() {
					
					@Override
					public void run() {
						L.d(TAG, "Response NG. mSceneIndex:" + mSceneIndex + ", mRequestId:" + mRequestId + ", mMode:" + mMode + ", mNextMode:" + mNextMode);
				    	mInterface.response(mSceneIndex, mRequestId, mMode, mNextMode, 0);
				    	mIsResponsed = true;
					}
				};
				
				runOnGLThread(runGame);
    		}
    	}
    }
}

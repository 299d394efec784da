/*
 * Game activity that starts the Crashlytics, AdMob, ScoreCenter, icon-ad and GameFeat SDKs. It
 * builds a row of four icon ads over the game view and shows or hides that row on request.
 * onInitialize creates the objects the other methods use; onResume and onPause start and stop icon
 * loading with the lifecycle. onLoadData inflates the row once, sizing it from the game layer's
 * scale factors and the screen width, and adds it hidden to the frame layout. onExecuteEvent
 * handles requests from scene 2, and the score methods post to ScoreCenter when the config allows
 * it.
 */
package jp.co.ixranix.macaron;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.co.ixranix.aframework.activity.AppConfig;
import jp.co.ixranix.aframework.activity.AppConfigManager;
import jp.co.ixranix.aframework.activity.BaseCocos2dxActivity;
import jp.co.ixranix.aframework.activity.ExitNoAds;
import jp.co.ixranix.aframework.log.L;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.maru.scorecenter.ScoreCenter;

public class MainActivity extends BaseCocos2dxActivity {

	private static final String TAG = "MainActivity";
	
	private IconLoader<Integer> mIconLoader;
	private LinearLayout mIconAdsView;
	private GameFeatAppController mGameFeatAppController;

	@Override
	protected AppConfig onCreateConfig() {
		return new MyAppConfig();
	}
	
	@Override
	protected void onInitialize(final Bundle savedInstanceState) {
		// An exception stops the rest of this block, so every field set after the failing call
		// stays null.
		try {
			
			Fabric.with(this, new Crashlytics());
			
			MobileAds.initialize(getApplicationContext(), getString(R.string.admob_application_id));
			ScoreCenter.getInstance().initialize(getApplicationContext());
			mIconLoader = new IconLoader<>(getString(R.string.asterisk_media_code), this);
			mIconLoader.setRefreshInterval(30); // アイコン広告の自動更新間隔を設定
			
			mGameFeatAppController = new GameFeatAppController();
			
			setExitAd(new ExitNoAds(this, getAppConfig()));
		} catch (Exception ex) {
			L.e(TAG, "", ex);
		}
	}
	
	@Override
	protected void onInitializedGameLayer() {
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		mGameFeatAppController.activateGF(this, false, false, false);
	}
	
	@Override
	protected void onResume() {
		L.d(TAG, "");
		
		// Loading starts after super.onResume and stops before super.onPause, so it only runs
		// while the activity is in the foreground.
		super.onResume();

		// 広告表示再開
		mIconLoader.startLoading();
	}
	
	@Override
	protected void onPause() {
		L.d(TAG, "");
		
		// 広告表示停止
		mIconLoader.stopLoading();

		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected boolean onLoadData() {
		L.d(TAG, "");
		
		L.d(TAG, "0");
		
		// The row is built once; later calls skip straight to returning true.
		if (mIconAdsView == null) {
			
			final DisplayMetrics dm = getResources().getDisplayMetrics();
			
			L.d(TAG, "Display w:" + dm.widthPixels + ", h:" + dm.heightPixels);
			
			// 独自広告用ビューの読み込み
			final AppConfig config = AppConfigManager.getConfig();
			
			L.d(TAG, "1");
			
			final LayoutInflater inflater = getLayoutInflater();
			if (inflater == null) {
				L.e(TAG, "Failed get LayoutInflater.");
				// Returns false without adding the row; the same happens below if the layout's
				// root is not a LinearLayout.
				return false;
			}
			
			L.d(TAG, "2");
			
			View vg = inflater.inflate(R.layout.ad_asterisk_layout, null);
			L.d(TAG, "3");

			// The root must be a LinearLayout because each cell's parameters below are cast to
			// LinearLayout.LayoutParams.
			if (!(vg instanceof LinearLayout)) {
				L.e(TAG, "vg is not LinearLayout. " + String.valueOf(vg.getClass()));
				return false;
			}
			
			mIconAdsView = (LinearLayout) vg;
			L.d(TAG, "4");
			
			final float sx = getScaleOnGameLayerX();
			final float sy = getScaleOnGameLayerY();
			
			final float adHeight = config.getAdLayoutHeight();
			
			L.d(TAG, "sx:" + sx + ", sy:" + sy + ", adHeight:" + adHeight);
			
			// Design sizes are divided by the game layer's scale. With sx = sy = 0.5, a cell is
			// 130/0.5 = 260 px, cp is 20 and cellSp is 8. The row height is then 20*2+260 = 300,
			// and top is adHeight + 880.
			final float cellHeight = 130.0f / sy;
			final int cp = (int)(10 / sy);
			final int cellSp = (int)(4 / sx);

			final int parentHeight = (int)((cp * 2) + cellHeight + 0.5f);
			final float top = adHeight + (440 / sy);
			
			L.d(TAG, "cellHeight:" + cellHeight + ", top:" + top + ", sideMargin:" + cellSp);
			
			final int nCellWidth = (int)(cellHeight + 0.5f);
			final int x1 = cellSp;
			
			// The width minus both side margins is split into four columns with integer division.
			// With a 1080 px width and cellSp 8, space is 1064/4 = 266, and diff is (266-260)/2
			// rounded to 3.
			final int space = (int)(((dm.widthPixels - (cellSp * 2)) / 4) + 0.5f);	// アイコン1つ分の領域幅
			
			// 領域幅に対するアイコン左右の余白を算出
			final int diff = (int)(((space - cellHeight) / 2.0f) + 0.5f);
			
			int x = x1; // x座標計算用の変数
			// Each cell plus its left and right margins is nCellWidth + cellSpace wide, 260+6 =
			// 266 in the example, so the four cells fill the four columns.
			final int cellSpace = (diff * 2);
			
			L.d(TAG, "x:" + x +", nCellWidth:" + nCellWidth + ", cellSpace:" + cellSpace);
			
			IconCell cell = (IconCell) mIconAdsView.findViewById(R.id.ad_cell1);
			LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams) cell.getLayoutParams();
			L.d(TAG, "l:" + clp.leftMargin + ", t:" + clp.topMargin);
			clp.gravity = Gravity.TOP | Gravity.LEFT;
			clp.width = nCellWidth;
			clp.height = nCellWidth;
			clp.leftMargin = diff;
			clp.rightMargin = diff;
			// layout places the cell at x; x then steps by cellSpace + cellHeight, giving 8, 274,
			// 540 and 806 in the example.
			cell.layout(x, 0, x + nCellWidth, nCellWidth);
			cell.addToIconLoader(mIconLoader);
			cell.setTitleColor(Color.WHITE);
			
			x = (int)(x + (cellSpace + cellHeight));
			L.d(TAG, "x:" + x);
			
			cell = (IconCell) mIconAdsView.findViewById(R.id.ad_cell2);
			clp = (LinearLayout.LayoutParams) cell.getLayoutParams();
			clp.gravity = Gravity.TOP | Gravity.LEFT;
			clp.width = nCellWidth;
			clp.height = nCellWidth;
			clp.leftMargin = diff;
			clp.rightMargin = diff;
			cell.layout(x, 0, x + nCellWidth, nCellWidth);
			cell.addToIconLoader(mIconLoader);
			cell.setTitleColor(Color.WHITE);
			
			x = (int)(x + (cellSpace + cellHeight));
			L.d(TAG, "x:" + x);
			
			cell = (IconCell) mIconAdsView.findViewById(R.id.ad_cell3);
			clp = (LinearLayout.LayoutParams) cell.getLayoutParams();
			clp.gravity = Gravity.TOP | Gravity.LEFT;
			clp.width = nCellWidth;
			clp.height = nCellWidth;
			clp.leftMargin = diff;
			clp.rightMargin = diff;
			cell.layout(x, 0, x + nCellWidth, nCellWidth);
			cell.addToIconLoader(mIconLoader);
			cell.setTitleColor(Color.WHITE);
			
			x = (int)(x + (cellSpace + cellHeight));
			L.d(TAG, "x:" + x);
			
			cell = (IconCell) mIconAdsView.findViewById(R.id.ad_cell4);
			clp = (LinearLayout.LayoutParams) cell.getLayoutParams();
			clp.gravity = Gravity.TOP | Gravity.LEFT;
			clp.width = nCellWidth;
			clp.height = nCellWidth;
			clp.leftMargin = diff;
			clp.rightMargin = diff;
			cell.layout(x, 0, x + nCellWidth, nCellWidth);
			cell.addToIconLoader(mIconLoader);
			cell.setTitleColor(Color.WHITE);
			
			final FrameLayout fl = getFrameLayout();
			
			// アイコン広告用レイアウトを親レイアウトに追加
			mIconAdsView.setVisibility(View.INVISIBLE);
			mIconAdsView.requestLayout();
			mIconAdsView.invalidate();
			
			// The row was inflated with a null root, so it has no layout parameters until addView
			// gives it FrameLayout ones; that is why they are read only after this call.
			fl.addView(mIconAdsView);
			final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIconAdsView.getLayoutParams();
			L.d(TAG, "" + String.valueOf(lp.getClass()));
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			lp.leftMargin = 0;
			// The row sits top pixels down, spans the full screen width and is parentHeight tall,
			// which matches the cp padding set next.
			lp.topMargin = (int)(top + 0.5f);
			lp.width = dm.widthPixels;
			lp.height = parentHeight;
			
			mIconAdsView.setPadding(cellSp, cp, cellSp, cp);
			
			fl.requestLayout();
			fl.invalidate();
		}
		
		return true;
	}

	@Override
	protected void onExecuteEvent(final int sceneIndex, final int requestId, final int mode, final int nextMode, final ExecuteEventResponse response) {
		
		// Only scene 2 is handled, and ResponseOK is sent for every request id in it, including
		// unknown ones; other scenes return without any response.
		switch (sceneIndex) {
		case 2: // メインシーン
			switch (requestId) {
			case 0: // 広告構築
				L.d(TAG, "MyConsts.Main.REQUEST_CONSTRUCT_AD");
				break;
				
			case 1: // 広告表示
				// A false return from startLoading is only noted, and the row is shown anyway.
				if (!mIconLoader.startLoading()) {
					L.e(TAG, "Failed start loading.");
				}
				
				L.d(TAG, "MyConsts.Main.REQUEST_SHOW_AD");
				mIconAdsView.setVisibility(View.VISIBLE);
				invalidateFrameLayout();
				break;
							
			case 2: // 広告非表示
			// Requests 2 and 3 both stop loading and hide the row.
			case 3:
				if (!mIconLoader.stopLoading()) {
					L.e(TAG, "Failed stop loading.");
				}
				
				L.d(TAG, "MyConsts.Main.REQUEST_HIDE_AD");
				mIconAdsView.setVisibility(View.INVISIBLE);
				invalidateFrameLayout();
				break;
				
			case 4: // GameFeat表示
				L.d(TAG, "MyConsts.Main.REQUEST_SHOW_GAMEFEAT");
				mGameFeatAppController.show(this);
				break;
							
			default:
				break;
			}
			response.ResponseOK();
			
			break;
		}
	}
	
	@Override
	public void onShowLeaderboard(String leaderBoardId) {
        // UIスレッドで表示させるため
        Runnable run = new Runnable() {
            @Override
            public void run() {
                ScoreCenter.getInstance().show();
            }
        };
        runOnUiThread(run);
	}
	
	@Override
	public void onPostScoreInt(String leaderBoardId, int score) {
		L.d(TAG, "leaderBoardId:" + leaderBoardId + ", score:" + score);
		
		// When the config turns the score center off, the score is dropped.
		if (!AppConfigManager.getConfig().useScoreCenter()) {
			L.d(TAG, "Not use score center.");
			return;
		}
		
		String strScore = String.valueOf(score);
        ScoreCenter.getInstance().postScore(leaderBoardId, strScore);
	}
	
	@Override
	public void onPostScoreFloat(String leaderBoardId, float score, int decimal) {
		L.d(TAG, "leaderBoardId:" + leaderBoardId + ", score:" + score + ", decimal:" + decimal);
		
		if (!AppConfigManager.getConfig().useScoreCenter()) {
			L.d(TAG, "Not use score center.");
			return;
		}

        // The score is given with decimal places, so 12.5f with 2 gives "12.50".
        String strScore = String.format(Locale.US, "%." + decimal + "f", score);
        ScoreCenter.getInstance().postScore(leaderBoardId, strScore);
	}
}

/*
 * Exit confirmation without ads: requestExit builds and shows an alert whose Quit button reports
 * exitDone and whose cancel button reports exitCancel to the activity.
 */
package jp.co.ixranix.aframework.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import jp.co.ixranix.aframework.R;

/**
 * 広告なしの終了確認.
 */
public class ExitNoAds extends AbstractExitAd {

	public ExitNoAds(final BaseCocos2dxActivity activity, final AppConfig config) {
		super(activity, config);
	}

	@Override
	public void requestExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

		builder.setTitle(R.string.app_name);
		// Only the message is a fixed English string; the title and Quit label come from
		// resources.
		builder.setMessage("Quit the game?");

		builder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mActivity.exitDone();
			}
		});

		// The system cancel label, which the dialog test expects to read Cancel.
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mActivity.exitCancel();
			}
		});

		// ボタン以外では閉じない
		builder.setCancelable(false);
		builder.setIcon(android.R.drawable.ic_dialog_info);

		AlertDialog dialog = builder.create();
		dialog.show();
	}
}

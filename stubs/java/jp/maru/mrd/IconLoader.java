/*
 * Stand-in for the Asterisk icon-ad SDK's loader (not served by any registry here): it keeps its
 * cells and whether it is loading; no icon is fetched.
 */
package jp.maru.mrd;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class IconLoader<T> {

	private static final String TAG = "IconLoader";

	private final List<IconCell> mCells = new ArrayList<>();

	private boolean mLoading = false;

	public IconLoader(final String mediaCode, final Context context) {
		Log.d(TAG, "new " + mediaCode);
	}

	public void setRefreshInterval(final int seconds) {
		Log.d(TAG, "setRefreshInterval " + seconds);
	}

	void addCell(final IconCell cell) {
		mCells.add(cell);
		Log.d(TAG, "cells " + mCells.size());
	}

	public boolean startLoading() {
		mLoading = true;
		Log.d(TAG, "startLoading");
		return true;
	}

	public boolean stopLoading() {
		mLoading = false;
		Log.d(TAG, "stopLoading");
		return true;
	}
}

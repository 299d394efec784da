/*
 * Stand-in for Google Analytics' uncaught-exception reporter: sends a fatal exception hit to the
 * tracker, then hands the exception on to the previous handler.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

	private final Tracker mTracker;
	private final Thread.UncaughtExceptionHandler mPrevious;
	private final Context mContext;

	public ExceptionReporter(final Tracker tracker, final Thread.UncaughtExceptionHandler previous, final Context context) {
		mTracker = tracker;
		mPrevious = previous;
		mContext = context;
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable ex) {
		mTracker.send(new HitBuilders.ExceptionBuilder()
				.setDescription(new StandardExceptionParser(mContext, null).getDescription(thread.getName(), ex))
				.setFatal(true)
				.build());
		if (mPrevious != null) {
			mPrevious.uncaughtException(thread, ex);
		}
	}
}

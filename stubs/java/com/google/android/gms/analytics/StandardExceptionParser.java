/*
 * Stand-in for Google Analytics' exception parser: the description is the exception's class and
 * message, the place it was thrown and the thread.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

	public StandardExceptionParser(final Context context, final Collection<String> additionalPackages) {
	}

	public String getDescription(final String threadName, final Throwable t) {
		final StackTraceElement[] trace = t.getStackTrace();
		final String where = (trace.length > 0) ? " (@" + trace[0].getClassName() + ":" + trace[0].getMethodName() + ":" + trace[0].getLineNumber() + ")" : "";
		return t.getClass().getSimpleName() + ": " + t.getMessage() + where + " {" + threadName + "}";
	}
}

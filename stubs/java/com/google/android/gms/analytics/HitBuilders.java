/*
 * Stand-in for Google Analytics' hit builders: each builds the hit's parameters under the
 * Measurement Protocol's names.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Google Analytics, these builders share no common base class here, so shared setters such
 * as custom dimensions or a new session are absent.
 */
public class HitBuilders {

	public static class EventBuilder {

		private final Map<String, String> mParams = new HashMap<>();

		public EventBuilder(final String category, final String action) {
			mParams.put("&t", "event");
			mParams.put("&ec", category);
			mParams.put("&ea", action);
		}

		public EventBuilder setLabel(final String label) {
			mParams.put("&el", label);
			return this;
		}

		public EventBuilder setValue(final long value) {
			mParams.put("&ev", Long.toString(value));
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<>(mParams);
		}
	}

	public static class ScreenViewBuilder {

		public Map<String, String> build() {
			final Map<String, String> params = new HashMap<>();
			params.put("&t", "screenview");
			return params;
		}
	}

	public static class ExceptionBuilder {

		private final Map<String, String> mParams = new HashMap<>();

		public ExceptionBuilder() {
			mParams.put("&t", "exception");
		}

		public ExceptionBuilder setDescription(final String description) {
			mParams.put("&exd", description);
			return this;
		}

		public ExceptionBuilder setFatal(final boolean fatal) {
			mParams.put("&exf", fatal ? "1" : "0");
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<>(mParams);
		}
	}
}

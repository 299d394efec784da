/*
 * Process-wide holder for the AppConfig; all access is synchronized on the class, and getConfig
 * returns null until setConfig has stored one, which hasConfig tests.
 */
package jp.co.ixranix.aframework.activity;

/**
 * アプリケーション設定の管理クラス.
 */
public final class AppConfigManager {

	private static AppConfig sConfig = null;

	private AppConfigManager() {
	}

	public static synchronized void setConfig(final AppConfig config) {
		sConfig = config;
	}

	public static synchronized AppConfig getConfig() {
		return sConfig;
	}

	public static synchronized boolean hasConfig() {
		return sConfig != null;
	}
}

/*
 * Supplies MyAppConfig so that the base application installs this game's config at startup.
 */
package jp.co.ixranix.macaron;

import jp.co.ixranix.aframework.activity.AppConfig;
import jp.co.ixranix.aframework.activity.BaseCocos2dxApplication;

public class MainApplication extends BaseCocos2dxApplication {

	@Override
	protected AppConfig createAppConfig() {
		return new MyAppConfig();
	}
}

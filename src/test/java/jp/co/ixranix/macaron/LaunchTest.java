/*
 * Launches MainActivity through its life cycle and checks what reached the engine and each SDK,
 * the view tree and the keep-screen flag, then that pause and destroy undo it.
 */
package jp.co.ixranix.macaron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Process;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

import jp.co.ixranix.aframework.activity.AppConfigManager;
import jp.co.ixranix.aframework.activity.BaseGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** J1: the game launches, and follows the activity's life cycle. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchTellsTheEngineAndSdksThenPauseAndDestroyUndoIt() throws Exception {
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = controller.get();

		// After launch the stored config is the game's own subclass.
		assertTrue(AppConfigManager.getConfig() instanceof MyAppConfig);
		final List<String> engine = Engine.log("cocos2dcpp");
		// JniInterface is made once a process: the first launch in this JVM also logs that.
		engine.remove("inittialize");
		// Engine setup comes in this order: 60 fps, MyAppConfig's 100 px banner height as a float,
		// the OS level, first scene 0, score center on, and false for Facebook and LINE since no
		// such apps are installed.
		assertEquals(Arrays.asList("setFramesPerSecond 60", "setAdBannerHeight 100.0",
				"setOsVersion " + Build.VERSION.SDK_INT, "setFirstSceneIndex 0", "setEnableGameCenter true",
				"setInstalledFacebook false", "setInstalledLine false"), engine);
		// The base name is the app_name string, which reads Macaron.
		assertEquals(Arrays.asList("signupWithBaseName Macaron"), Engine.log("LobiCoreAPI"));
		assertEquals(Arrays.asList("with Crashlytics"), Engine.log("Fabric"));
		assertEquals(Arrays.asList("initialize ca-app-pub-3940256099942544~3347511713"), Engine.log("MobileAds"));
		assertEquals(Arrays.asList("initialize"), Engine.log("ScoreCenter"));
		assertEquals(Arrays.asList("new ast00000000", "setRefreshInterval 30", "startLoading"), Engine.log("IconLoader"));
		assertEquals(Arrays.asList("activateGF false false false"), Engine.log("GameFeatAppController"));

		final ViewGroup content = activity.findViewById(android.R.id.content);
		// The content view holds the GL surface first and the overlay second, exactly a
		// FrameLayout; isKeepScreen sets the keep-screen flag.
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof BaseGLSurfaceView);
		assertEquals(FrameLayout.class, content.getChildAt(1).getClass());
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		controller.pause();
		// Pause stops icon loading, the fourth IconLoader entry, and clears the keep-screen flag.
		assertEquals("stopLoading", Engine.log("IconLoader").get(3));
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		controller.stop().destroy();
		// Destroy kills the process, and a banner request after that creates no AdView.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		Engine.call("onShowAdTop");
		assertTrue(Engine.log("AdView").isEmpty());
	}
}

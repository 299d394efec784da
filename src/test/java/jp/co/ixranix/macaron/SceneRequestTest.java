/*
 * Sends engine requests to the game layer and checks the engine's answers and the overlay. Each
 * answered onRequestEvent comes back as response with its four arguments echoed and a result of 1
 * for success or 0 when the game's hook throws; scene -1 loads data and builds the icon row once,
 * and scene 2 shows or hides icons and GameFeat.
 */
package jp.co.ixranix.macaron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;

import jp.maru.mrd.IconCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2, J3, J4 and J14: the engine's requests to the game layer. */
@RunWith(RobolectricTestRunner.class)
public class SceneRequestTest {

	/** A game whose hooks throw. */
	public static class FailingActivity extends MainActivity {
		@Override
		protected void onInitializedGameLayer() {
			// Throws so the test can check that the engine is still answered.
			throw new IllegalStateException("game layer");
		}

		@Override
		protected boolean onLoadData() {
			throw new IllegalStateException("load");
		}
	}

	/**
	 * The overlay is the content view's second child, after the GL surface.
	 */
	private static FrameLayout overlay(final MainActivity activity) {
		final ViewGroup content = activity.findViewById(android.R.id.content);
		return (FrameLayout) content.getChildAt(1);
	}

	private static String lastEngineCall() {
		final List<String> calls = Engine.log("cocos2dcpp");
		return calls.get(calls.size() - 1);
	}

	@Test
	public void gameLayerReadyCompletesInitialize() throws Exception {
		Engine.launch(MainActivity.class);
		Engine.call("onInitializedOnGameLayer");
		assertEquals("completeInitialize", lastEngineCall());
	}

	@Test
	public void loadDataBuildsTheIconRowOnce() throws Exception {
		final MainActivity activity = Engine.launch(MainActivity.class);
		final int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

		Engine.call("onRequestEvent", -1, 3, 4, 5);
		// The trailing 1 is the result: data loaded.
		assertEquals("response -1 3 4 5 1", lastEngineCall());

		final FrameLayout overlay = overlay(activity);
		assertEquals(1, overlay.getChildCount());
		final LinearLayout row = (LinearLayout) overlay.getChildAt(0);
		// The row is built hidden; a later show request makes it visible.
		assertEquals(View.INVISIBLE, row.getVisibility());
		final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) row.getLayoutParams();
		// Scale 1.0: below the 100 px banner and 440 design px; 130 px cells with 10 px padding.
		assertEquals(540, lp.topMargin);
		assertEquals(150, lp.height);
		assertEquals(screenWidth, lp.width);
		assertEquals(4, row.getChildCount());
		for (int i = 0; i < 4; i++) {
			final IconCell cell = (IconCell) row.getChildAt(i);
			assertEquals(130, cell.getLayoutParams().width);
			assertEquals(130, cell.getLayoutParams().height);
		}
		// The icon loader is told the row's four cells.
		assertEquals("cells 4", Engine.log("IconLoader").get(Engine.log("IconLoader").size() - 1));

		Engine.call("onRequestEvent", -1, 3, 4, 5);
		// A second load request adds no second row yet still answers success.
		assertEquals(1, overlay.getChildCount());
		assertEquals("response -1 3 4 5 1", lastEngineCall());
	}

	@Test
	public void failingHooksStillAnswerTheEngine() throws Exception {
		Engine.launch(FailingActivity.class);

		Engine.call("onInitializedOnGameLayer");
		// completeInitialize is sent even when onInitializedGameLayer throws, and a throwing
		// onLoadData answers 0.
		assertEquals("completeInitialize", lastEngineCall());

		Engine.call("onRequestEvent", -1, 0, 0, 0);
		assertEquals("response -1 0 0 0 0", lastEngineCall());
	}

	@Test
	public void mainSceneRequestsShowAndHideTheIconsAndGameFeat() throws Exception {
		final MainActivity activity = Engine.launch(MainActivity.class);
		Engine.call("onRequestEvent", -1, 0, 0, 0);
		final View row = overlay(activity).getChildAt(0);

		// In scene 2, request 1 shows the row and starts loading; requests 2 and 3 hide it and
		// stop loading; 4 shows GameFeat; 0 logs the ad construction request.
		Engine.call("onRequestEvent", 2, 1, 6, 7);
		assertEquals("response 2 1 6 7 1", lastEngineCall());
		assertEquals(View.VISIBLE, row.getVisibility());
		assertEquals("startLoading", Engine.log("IconLoader").get(Engine.log("IconLoader").size() - 1));

		// Each hide is preceded by a show so the change to invisible and stopLoading is seen for
		// both.
		for (int hide : new int[] {2, 3}) {
			Engine.call("onRequestEvent", 2, 1, 6, 7);
			Engine.call("onRequestEvent", 2, hide, 6, 7);
			assertEquals("response 2 " + hide + " 6 7 1", lastEngineCall());
			assertEquals(View.INVISIBLE, row.getVisibility());
			assertEquals("stopLoading", Engine.log("IconLoader").get(Engine.log("IconLoader").size() - 1));
		}

		Engine.call("onRequestEvent", 2, 4, 6, 7);
		assertEquals("response 2 4 6 7 1", lastEngineCall());
		assertEquals(Arrays.asList("activateGF false false false", "show"), Engine.log("GameFeatAppController"));

		Engine.call("onRequestEvent", 2, 0, 6, 7);
		assertEquals("response 2 0 6 7 1", lastEngineCall());
		assertTrue(Engine.log("MainActivity").contains("MyConsts.Main.REQUEST_CONSTRUCT_AD"));

		final int calls = Engine.log("cocos2dcpp").size();
		Engine.call("onRequestEvent", 3, 1, 6, 7);
		// Scene 3 is not answered at all: the engine log does not grow.
		assertEquals(calls, Engine.log("cocos2dcpp").size());
	}

	@Test
	public void gcRuns() throws Exception {
		Engine.launch(MainActivity.class);
		Engine.call("gc");
		// gc logs Call GC. under the JniInterface tag.
		assertEquals(Arrays.asList("Call GC."), Engine.log("JniInterface"));
	}
}

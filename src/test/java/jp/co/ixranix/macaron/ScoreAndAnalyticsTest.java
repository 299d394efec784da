/*
 * Checks where scores and analytics go. The framework's own score path sends to Lobi ranking;
 * MainActivity sends scores as text to the score center only while the stored config enables it,
 * and analytics hits, caught and uncaught exceptions included, go to the app's tracker only when
 * the config turns analytics on.
 */
package jp.co.ixranix.macaron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

import jp.co.ixranix.aframework.activity.AppConfig;
import jp.co.ixranix.aframework.activity.AppConfigManager;
import jp.co.ixranix.aframework.activity.BaseCocos2dxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J10 and J11: scores and analytics. */
@RunWith(RobolectricTestRunner.class)
public class ScoreAndAnalyticsTest {

	/** A game that keeps the framework's own score path, which sends to Lobi ranking. */
	public static class LobiScoreActivity extends BaseCocos2dxActivity {
		@Override
		protected void onInitialize(final Bundle savedInstanceState) {
		}

		@Override
		protected void onInitializedGameLayer() {
		}

		@Override
		protected boolean onLoadData() {
			return true;
		}

		@Override
		protected void onExecuteEvent(final int sceneIndex, final int requestId, final int mode, final int nextMode, final ExecuteEventResponse response) {
		}
	}

	@Test
	public void frameworkRoundsFloatScoresToTheirDecimalsForLobi() throws Exception {
		Robolectric.buildActivity(LobiScoreActivity.class).setup();

		// 1.15f is stored just below 1.15.
		Engine.call("onPostScoreFloat", "board", 1.15f, 2);
		// Rounding gives 115 where truncating 114.99... would give 114.
		assertEquals(Arrays.asList("sendRanking board 115"), Engine.log("LobiRankingAPI"));
	}

	@Test
	public void scoresGoToScoreCenterAsText() throws Exception {
		Engine.launch(MainActivity.class);

		Engine.call("onPostScoreInt", "board", 42);
		Engine.call("onPostScoreFloat", "board", 12.5f, 1);
		Engine.call("onShowLeaderboard", "board");
		// The float keeps its one decimal as 12.5, and the first entry is from launch.
		assertEquals(Arrays.asList("initialize", "postScore board 42", "postScore board 12.5", "show"), Engine.log("ScoreCenter"));

		// The config is read at each call: the default config has the score center off, so both
		// posts are dropped.
		AppConfigManager.setConfig(new AppConfig());
		Engine.call("onPostScoreInt", "board", 43);
		Engine.call("onPostScoreFloat", "board", 13.5f, 1);
		assertEquals(4, Engine.log("ScoreCenter").size());
	}

	@Test
	public void eventsScreensAndExceptionsGoToTheAppsTracker() throws Exception {
		Engine.launch(MainActivity.class);

		Engine.call("onSendGAEvent", "game", "clear", "stage1", 5);
		Engine.call("onSendGAScreenName", "Title");
		// Showing the icons before the data is loaded makes the game's hook throw.
		Engine.call("onRequestEvent", 2, 1, 0, 0);

		final List<String> tracker = Engine.log("Tracker");
		// Hits come in order: tracker creation with the config's id, ad-id collection, the event
		// with its four fields, then the screen view.
		assertEquals(Arrays.asList("newTracker UA-00000000-1", "enableAdvertisingIdCollection true",
				"send {&ea=clear, &ec=game, &el=stage1, &ev=5, &t=event, &tid=UA-00000000-1}",
				"send {&cd=Title, &t=screenview, &tid=UA-00000000-1}"), tracker.subList(0, 4));
		assertEquals(5, tracker.size());
		// The fifth hit reports the hook's NullPointerException as non-fatal (exf=0) and carries
		// the last screen name.
		assertTrue(tracker.get(4), tracker.get(4).matches("send \\{&cd=Title, &exd=NullPointerException: .*, &exf=0, &t=exception, &tid=UA-00000000-1\\}"));
		// Because the hook threw, no response reached the engine.
		assertTrue(Engine.log("cocos2dcpp").stream().noneMatch(call -> call.startsWith("response")));
	}

	@Test
	public void nothingGoesToAnalyticsWhenTheConfigDoesNotUseIt() throws Exception {
		// The application has stored its config; a launch takes whatever config is stored.
		AppConfigManager.setConfig(new AppConfig());
		Engine.launch(MainActivity.class);

		Engine.call("onSendGAEvent", "game", "clear", "stage1", 5);
		Engine.call("onSendGAScreenName", "Title");
		Engine.call("onRequestEvent", 2, 1, 0, 0);
		// The default config has analytics off, so not even the tracker is created.
		assertTrue(Engine.log("Tracker").isEmpty());
	}

	@Test
	public void uncaughtExceptionsAreReportedAsFatal() throws Exception {
		Engine.launch(MainActivity.class);
		Engine.call("onSendGAScreenName", "Game");

		final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Calling the default handler directly reports the exception as a crash would.
		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

		final List<String> tracker = Engine.log("Tracker");
		// Index 3 follows creation, ad-id collection and the Game screen view; exf=1 marks it
		// fatal.
		assertTrue(tracker.get(3), tracker.get(3).matches("send \\{&cd=Game, &exd=IllegalStateException: boom .*, &exf=1, &t=exception, &tid=UA-00000000-1\\}"));
	}
}

package jp.co.ixranix.macaron;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the engine's part: calls JniInterface's private static methods as JNI does, and reads
 * what reached the native stand-in and the SDK stand-ins.
 */
final class Engine {

	private Engine() {
	}

	/** Launches the game as the host does. */
	static <T extends MainActivity> T launch(final Class<T> activityClass) {
		return Robolectric.buildActivity(activityClass).setup().get();
	}

	static void call(final String name, final Object... args) throws Exception {
		for (Method m : Class.forName("jp.co.ixranix.aframework.activity.JniInterface").getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				m.invoke(null, args);
				idle();
				return;
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** Runs what is queued on the UI and GL threads. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages logged under the tag, in order: "cocos2dcpp" for the engine. */
	static List<String> log(final String tag) {
		final List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}

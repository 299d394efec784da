/*
 * Installs share targets, launches the game, and checks the intents each engine share or open
 * request starts. A post goes straight to an installed app's component, otherwise through a
 * chooser; text is the message and URL joined by one space, and an image is offered as a content
 * URI from ImageContentProvider for a file name or from AssetFileContentProvider for an assets
 * path.
 */
package jp.co.ixranix.macaron;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** J8 and J9: sharing and opening pages. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private static final ComponentName TWITTER = new ComponentName("com.twitter.android", "com.twitter.android.Composer");
	private static final ComponentName FACEBOOK = new ComponentName("com.facebook.katana", "com.facebook.katana.Share");
	private static final ComponentName LINE = new ComponentName("jp.naver.line.android", "jp.naver.line.android.Share");

	/**
	 * Authority of ImageContentProvider; a shared file name is appended to it.
	 */
	private static final String IMAGES = "content://jp.co.ixranix.macaron.ImageContentProvider/";

	/**
	 * Set by launchWith, so each test calls it first.
	 */
	private MainActivity mActivity;

	/** Installs apps that take ACTION_SEND text/plain, then launches the game. */
	private void launchWith(final ComponentName... apps) throws Exception {
		final ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		for (ComponentName app : apps) {
			pm.addActivityIfNotPresent(app);
			final IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			filter.addDataType("text/plain");
			pm.addIntentFilterForActivity(app, filter);
		}
		// Apps are registered before launch because launch reports to the engine which are
		// installed.
		mActivity = Engine.launch(MainActivity.class);
	}

	private Intent started() {
		// Next started activity, or null when the request started none.
		return shadowOf(mActivity).getNextStartedActivity();
	}

	/** The intent that a chooser offers. */
	private Intent chosen() {
		final Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the intent it offers in EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void tweetGoesToTheInstalledTwitterApp() throws Exception {
		launchWith(TWITTER);
		// The Twitter component is installed, so the tweet goes straight to it without a chooser.
		Engine.call("onPostTweet", "High score!", "", "http://example.com/", "tweet");

		final Intent intent = started();
		assertEquals(TWITTER, intent.getComponent());
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals("High score! http://example.com/", intent.getStringExtra(Intent.EXTRA_TEXT));

		// With an empty message nothing starts, even though the URL is set.
		Engine.call("onPostTweet", "", "", "http://example.com/", "tweet");
		assertNull(started());
	}

	@Test
	public void tweetWithoutTwitterGoesThroughAChooserWithItsImage() throws Exception {
		launchWith();
		Engine.call("onPostTweet", "High score!", "/data/shots/shot.png", "http://example.com/", "tweet");

		final Intent intent = chosen();
		assertNull(intent.getComponent());
		assertEquals("image/png", intent.getType());
		assertEquals("High score! http://example.com/", intent.getStringExtra(Intent.EXTRA_TEXT));
		// Only the last name of the absolute path is kept, under the ImageContentProvider
		// authority, and the type becomes image/png.
		assertEquals(Uri.parse(IMAGES + "shot.png"), intent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void sharedImagesCanBeRead() throws Exception {
		launchWith();
		final byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
		Files.write(new File(mActivity.getFilesDir(), "shot.png").toPath(), png);

		Engine.call("onPostAnyActivity", "", "shot.png", "", "any");
		final Uri uri = chosen().getParcelableExtra(Intent.EXTRA_STREAM);
		// Reading back through the resolver returns the bytes written, via ImageContentProvider.
		try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
			assertArrayEquals(png, in.readAllBytes());
		}

		try {
			mActivity.getContentResolver().openInputStream(Uri.parse("content://jp.co.ixranix.macaron.AssetFileContentProvider/assets/none.png"));
			throw new AssertionError("a missing asset was opened");
		}
		catch (FileNotFoundException expected) {
			// The link reaches the asset provider, which has no such asset.
		}
	}

	@Test
	public void facebookAndLineGoToTheirInstalledApps() throws Exception {
		launchWith(FACEBOOK, LINE);
		assertTrue(Engine.log("cocos2dcpp").contains("setInstalledFacebook true"));
		assertTrue(Engine.log("cocos2dcpp").contains("setInstalledLine true"));

		// An assets/ path becomes an AssetFileContentProvider URI, and with an empty message the
		// text is the URL alone.
		Engine.call("onPostFacebook", "", "assets/images/icon.png", "http://example.com/", "fb");
		final Intent facebook = started();
		assertEquals(FACEBOOK, facebook.getComponent());
		assertEquals("http://example.com/", facebook.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("content://jp.co.ixranix.macaron.AssetFileContentProvider/assets/images/icon.png"),
				facebook.getParcelableExtra(Intent.EXTRA_STREAM));

		Engine.call("onPostLine", "Hi there", "", "http://example.com/?a=1", "line");
		// Without an image, LINE gets a text URI with message and URL joined and form-encoded,
		// spaces as +.
		assertEquals(Uri.parse("line://msg/text/Hi+there+http%3A%2F%2Fexample.com%2F%3Fa%3D1"), started().getData());

		Engine.call("onPostLine", "Hi there", "shot.png", "http://example.com/", "line");
		// With an image, the ImageContentProvider URI is appended to the image prefix without
		// encoding.
		assertEquals("line://msg/image/" + IMAGES + "shot.png", started().getData().toString());
	}

	@Test
	public void anyAppPostGoesThroughAChooserUnlessAllIsEmpty() throws Exception {
		launchWith(TWITTER);
		Engine.call("onPostAnyActivity", "", "", "http://example.com/", "any");
		final Intent intent = chosen();
		assertNull(intent.getComponent());
		assertEquals("text/plain", intent.getType());
		// An empty message still leaves the joining space before the URL.
		assertEquals(" http://example.com/", intent.getStringExtra(Intent.EXTRA_TEXT));

		Engine.call("onPostAnyActivity", "", "", "", "any");
		// Nothing starts when message, image and URL are all empty.
		assertNull(started());
	}

	@Test
	public void pagesOpenInTheViewer() throws Exception {
		launchWith();
		Engine.call("onOpenUrl", "http://example.com/");
		Intent intent = started();
		// Both kinds of link open as ACTION_VIEW with the string parsed as the data.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://example.com/"), intent.getData());

		Engine.call("onOpenGooglePlay", "market://details?id=jp.co.ixranix.macaron");
		intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("market://details?id=jp.co.ixranix.macaron"), intent.getData());
	}
}

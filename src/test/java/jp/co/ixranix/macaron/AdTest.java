/*
 * Drives banners the way the engine does and checks the AdView calls logged, then plays the
 * mediation SDK against the Nend adapter. Banners live as AdViews in the overlay FrameLayout, the
 * content view's second child; top and bottom may show together, a repeated show replaces its
 * banner, and hiding a banner or destroying the activity destroys it.
 */
package jp.co.ixranix.macaron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.ixranix.aframework.mediation.MediationNend;

import net.nend.android.NendAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J5 and J13: AdMob banners, and the Nend adapter for AdMob mediation. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

	/**
	 * Reads the overlay's children in order; the cast requires every child there to be an AdView.
	 */
	private static List<AdView> banners(final MainActivity activity) {
		final FrameLayout overlay = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		final List<AdView> banners = new ArrayList<>();
		for (int i = 0; i < overlay.getChildCount(); i++) {
			banners.add((AdView) overlay.getChildAt(i));
		}
		return banners;
	}

	private static int gravity(final View view) {
		return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
	}

	@Test
	public void bannersShowReplaceHideAndFollowTheActivity() throws Exception {
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = controller.get();

		Engine.call("onShowAdTop");
		final AdView top = banners(activity).get(0);
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity(top));
		// Width comes from MyAppConfig's 640 px, not from the banner size.
		assertEquals(640, top.getLayoutParams().width);
		final List<String> calls = Engine.log("AdView");
		// The first three AdView calls come in order: size, unit id, then load; AdSize.BANNER logs
		// as 320x50.
		assertEquals(Arrays.asList("setAdSize 320x50", "setAdUnitId ca-app-pub-3940256099942544/6300978111"), calls.subList(0, 2));
		assertTrue(calls.get(2).startsWith("loadAd "));

		// A second top show keeps one banner but a new AdView, and its loadAd entry, the seventh
		// logged, differs from the first.
		Engine.call("onShowAdTop");
		assertEquals(1, banners(activity).size());
		assertNotEquals(top, banners(activity).get(0));
		assertNotEquals(calls.get(2), Engine.log("AdView").get(6));

		Engine.call("onShowAdBottom");
		assertEquals(2, banners(activity).size());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(banners(activity).get(1)));

		controller.pause().resume();
		// Two banners give each life-cycle step twice: entries 10 to 13 are both pauses, then both
		// resumes.
		assertEquals(Arrays.asList("pause", "pause", "resume", "resume"), Engine.log("AdView").subList(10, 14));

		// Hiding the top banner logs destroy at entry 14 and leaves the bottom one, which alone is
		// then paused and destroyed with the activity.
		Engine.call("onHideAdTop");
		assertEquals(1, banners(activity).size());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(banners(activity).get(0)));
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("destroy", "pause", "destroy"), Engine.log("AdView").subList(14, 17));
		assertEquals(17, Engine.log("AdView").size());
	}

	@Test
	public void hidingTheBottomBannerRemovesAndDestroysIt() throws Exception {
		final MainActivity activity = Engine.launch(MainActivity.class);
		Engine.call("onShowAdBottom");
		Engine.call("onHideAdBottom");
		assertEquals(Collections.emptyList(), banners(activity));
		// Entries 0 to 2 are the bottom banner's setup, so its destroy is the fourth entry.
		assertEquals("destroy", Engine.log("AdView").get(3));
	}

	/** Plays the mediation SDK's part. */
	private static final class MediationListener implements CustomEventBannerListener {
		/**
		 * Each callback appends its name here, in the order the adapter calls them.
		 */
		final List<String> calls = new ArrayList<>();
		View received;

		@Override
		public void onReceivedAd(final View view) {
			received = view;
			calls.add("received");
		}

		@Override
		public void onFailedToReceiveAd() {
			calls.add("failed");
		}

		@Override
		public void onClick() {
			calls.add("click");
		}

		@Override
		public void onDismissScreen() {
			calls.add("dismiss");
		}
	}

	@Test
	public void nendBannerThroughMediation() throws Exception {
		final MainActivity activity = Engine.launch(MainActivity.class);
		final MediationNend adapter = new MediationNend();
		final MediationListener listener = new MediationListener();

		// The server parameter holds two fields split by one space; the NendAdView is created with
		// them in reverse order, paused, then loaded.
		adapter.requestBannerAd(listener, activity, "nend", "key123 456", null, null, null);
		assertEquals(Arrays.asList("new 456 key123", "pause", "loadAd"), Engine.log("NendAdView"));
		assertEquals(Arrays.asList("received"), listener.calls);
		final NendAdView view = (NendAdView) listener.received;
		final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
		// Size and gravity come from MyAppConfig's banner layout, so 640 by 100 at bottom center.
		assertEquals(640, lp.width);
		assertEquals(100, lp.height);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);

		// The adapter forwards failure, click and dismiss to the listener in order, and the
		// received view stays the same.
		adapter.onFailedToReceiveAd(view);
		adapter.onClick(view);
		adapter.onDismissScreen(view);
		assertEquals(Arrays.asList("received", "failed", "click", "dismiss"), listener.calls);
		assertSame(view, listener.received);
	}

	@Test
	public void nendRejectsBadServerParameters() throws Exception {
		final MainActivity activity = Engine.launch(MainActivity.class);
		final MediationListener listener = new MediationListener();

		// Null, empty, no space, two spaces, an empty first field and a non-numeric second field
		// are each rejected before any view is made.
		for (String parameter : new String[] {null, "", "key123", "key123  456", " 456", "key123 abc"}) {
			new MediationNend().requestBannerAd(listener, activity, "nend", parameter, null, null, null);
		}
		assertEquals(Collections.emptyList(), Engine.log("NendAdView"));
		assertEquals(Collections.nCopies(6, "failed"), listener.calls);
		// Each is logged, then why it was rejected.
		assertEquals(12, Engine.log("MediationNend").size());
	}
}

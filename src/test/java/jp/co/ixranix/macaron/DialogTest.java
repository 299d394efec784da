/*
 * Shows engine dialogs, presses their buttons and reads the answer the engine received. Alert and
 * review dialogs answer responseDialog with the scene index, request id and button: 1 positive, 0
 * negative, 2 neutral; the exit dialog answers exitProcessed. None of these dialogs closes on
 * back.
 */
package jp.co.ixranix.macaron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J6, J7 and J12: the alert, review and exit dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {

	private static AlertDialog dialog() {
		// Robolectric keeps the most recently shown dialog, so each helper call reads the newest
		// one.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String press(final int which) {
		final AlertDialog dialog = dialog();
		dialog.getButton(which).performClick();
		// Queued work runs first so the answer has reached the engine log before it is read.
		Engine.idle();
		assertFalse(dialog.isShowing());
		final List<String> calls = Engine.log("cocos2dcpp");
		// The last engine call is the answer to this press.
		return calls.get(calls.size() - 1);
	}

	private static void showAlert(final String cancel, final String ok) throws Exception {
		// Scene index 1 and request id 7 come back at the front of each response.
		Engine.call("onShowAlertDialog", 1, 7, "Title", "Message", cancel, ok);
	}

	@Test
	public void alertDialogAnswersTheButtonPressed() throws Exception {
		Engine.launch(MainActivity.class);

		showAlert("No", "Yes");
		assertEquals("Title", shadowOf(dialog()).getTitle().toString());
		assertEquals("Message", shadowOf(dialog()).getMessage().toString());
		assertEquals("Yes", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Positive answers 1 and negative 0 for the same scene and request.
		assertEquals("responseDialog 1 7 1", press(AlertDialog.BUTTON_POSITIVE));

		showAlert("No", "Yes");
		assertEquals("responseDialog 1 7 0", press(AlertDialog.BUTTON_NEGATIVE));
	}

	@Test
	public void alertDialogFallsBackToSystemLabelsAndIgnoresBack() throws Exception {
		Engine.launch(MainActivity.class);

		// An empty and a null title both fall back to the system Cancel and OK labels.
		showAlert("", null);
		assertEquals("OK", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		dialog().onBackPressed();
		Engine.idle();
		assertTrue(dialog().isShowing());
	}

	@Test
	public void reviewDialogHasANoThanksButton() throws Exception {
		Engine.launch(MainActivity.class);

		Engine.call("onShowReviewDialog", 4, 9, "Review", "Like it?", "Later", "Review", "Never");
		final Button neutral = dialog().getButton(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Never", neutral.getText().toString());
		assertEquals("responseDialog 4 9 2", press(AlertDialog.BUTTON_NEUTRAL));

		Engine.call("onShowReviewDialog", 4, 9, "Review", "Like it?", "", "", "");
		// Empty titles give a built-in No Thanks! neutral label and the system OK.
		assertEquals("No Thanks!", dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		assertEquals("OK", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog().onBackPressed();
		assertTrue(dialog().isShowing());
		assertEquals("responseDialog 4 9 1", press(AlertDialog.BUTTON_POSITIVE));

		Engine.call("onShowReviewDialog", 4, 9, "Review", "Like it?", "Later", "Review", "Never");
		assertEquals("responseDialog 4 9 0", press(AlertDialog.BUTTON_NEGATIVE));
	}

	@Test
	public void exitAsksToConfirm() throws Exception {
		final MainActivity activity = Engine.launch(MainActivity.class);

		Engine.call("onRequestExit");
		assertEquals("Cancel", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog().onBackPressed();
		assertTrue(dialog().isShowing());
		// Cancel answers false and leaves the activity running; Quit answers true and finishes it.
		assertEquals("exitProcessed false", press(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(activity.isFinishing());

		Engine.call("onRequestExit");
		assertEquals("Quit", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("exitProcessed true", press(AlertDialog.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
	}
}

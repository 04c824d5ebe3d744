/*
 * Exercises the app.web dialogs on a started BerettaJNI. prompt() resets and refills the shared
 * PromptParams singleton, and show() then posts the dialog and passes the chosen button to a
 * callback. ExactAlarmPermission is such a callback: it continues to the system settings screen,
 * and the result that comes back reaches the engine as GeneralCallBackNumeric lines read through
 * EngineLog. VideoPlayer is started with PlayMovie and then handed a SurfaceTexture by hand,
 * because Robolectric never creates a real surface. Each step that posts to the main looper is
 * followed by idle() before its effect is checked.
 */
package jp.obririx.pawapuroapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.web.ChoiceItem;
import app.web.ExactAlarmPermission;
import app.web.PromptParams;
import app.web.VideoPlayer;

/** The newer prompt dialog, the exact-alarm settings flow and the video popup. */
@RunWith(RobolectricTestRunner.class)
public class DialogTaskTest extends StartedActivity {

	/**
	 * Resets the shared singleton and clears showing, so a prompt an earlier test left open can't
	 * make show() refuse; every call returns the same instance.
	 */
	private static PromptParams prompt(int buttonMode, String title) {
		PromptParams params = PromptParams.getInstance();
		params.reset();
		params.showing = false;
		params.buttonMode = buttonMode;
		params.title = title;
		params.message = "Message";
		return params;
	}

	@Test
	public void promptReportsTheChosenButton() {
		List<Integer> results = new ArrayList<>();
		PromptParams params = prompt(2, "Save?");
		params.buttons.add(new ChoiceItem(42, "Later"));
		// show() marks the prompt as showing, so a second call before it closes returns false and
		// posts nothing.
		assertTrue(params.show(results::add));
		assertFalse(params.show(results::add));
		idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// buttonMode 2 gives a Yes/No pair; the positive button reports 0 to the callback and
		// clears showing.
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList(0), results);
		assertFalse(params.showing);

		// a custom button gives its id
		prompt(0, "Choose").buttons.add(new ChoiceItem(42, "Later"));
		// params is the same singleton that prompt() just reset for mode 0, so the custom button
		// added there is on this dialog.
		params.show(results::add);
		idle();
		// The custom button is found by its ChoiceItem id, and clicking it reports that id, 42,
		// after the earlier 0.
		Button later = ShadowAlertDialog.getLatestAlertDialog().findViewById(42);
		later.performClick();
		assertEquals(Arrays.asList(0, 42), results);
	}

	@Test
	public void uncancellablePromptBlocksBackWithAToast() {
		// A null callback is accepted; mode 0 gives a prompt that the back key can't dismiss.
		assertTrue(prompt(0, "Notice").show(null));
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog consumes back itself: it stays showing, and a toast explains why.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(dialog.isShowing());
		assertEquals("The back key is disabled here.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exactAlarmSettingsFlowReportsToTheEngine() {
		prompt(2, "Allow exact alarms?").show(new ExactAlarmPermission(activity));
		idle();
		// Choosing Yes writes ExactAlarm.tmp in the cache dir and starts the exact-alarm settings
		// screen for its result, with this package as the data URI.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(new File(activity.getCacheDir(), "ExactAlarm.tmp").exists());
		Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", settings.getAction());
		assertEquals(Uri.parse("package:" + activity.getPackageName()), settings.getData());
		// Request code 3200 stays stored for the activity while the settings screen is open.
		assertEquals(3200, BerettaJNI.getRequestCode(activity));

		// the user allows exact alarms in the settings screen
		ShadowAlarmManager.setCanScheduleExactAlarms(true);
		// With exact alarms now allowed, the returned result resets the stored code to 0 and sends
		// two callbacks: LNRSEAPDL with -1, then LNRSEAIT with 1.
		shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
		assertEquals(0, BerettaJNI.getRequestCode(activity));
		assertEquals(Arrays.asList("GeneralCallBackNumeric(LNRSEAPDL, -1)", "GeneralCallBackNumeric(LNRSEAIT, 1)"),
				EngineLog.calls());

		// declining opens nothing
		prompt(2, "Allow exact alarms?").show(new ExactAlarmPermission(activity));
		idle();
		// Choosing No starts no activity and logs LNRSEAPDL with 1 as the third engine call.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals("GeneralCallBackNumeric(LNRSEAPDL, 1)", EngineLog.calls().get(2));
	}

	@Test
	public void videoPlaysInThePopupAndEndsOnClose() {
		String url = "http://127.0.0.1/movie.mp4";
		// Registers a 5000 ms media entry for the URL, so the shadow player can prepare it without
		// any network.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(5000, 0));
		activity.PlayMovie(url);
		idle();
		VideoPlayer player = VideoPlayer.current;
		assertTrue(player.popup.isShowing());
		ImageButton close = player.controlsView.findViewById(R.id.playbackButton_close);
		assertNotNull(player.controlsView.findViewById(R.id.playbackButton_scale));

		// Playback begins only once a surface texture is available, so the test supplies one
		// directly.
		player.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
		idle();
		assertTrue(player.isPlaying());

		// Closing clears both VideoPlayer.current and the player's popup, and reports PMPSTATUS 0
		// to the engine.
		close.performClick();
		idle();
		assertNull(VideoPlayer.current);
		assertNull(player.popup);
		assertEquals(Arrays.asList("GeneralCallBackNumeric(PMPSTATUS, 0)"), EngineLog.calls());
	}

	@Test
	public void videoWithABadUrlEndsThroughTheErrorPath() {
		String url = "http://127.0.0.1/missing.mp4";
		// The IOException registered for this URL makes preparation fail once the surface arrives,
		// and the error path ends with the same single PMPSTATUS 0 callback as a normal close.
		ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.parse(url)), new java.io.IOException("not found"));
		activity.PlayMovie(url);
		idle();
		VideoPlayer.current.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
		idle();
		assertEquals(Arrays.asList("GeneralCallBackNumeric(PMPSTATUS, 0)"), EngineLog.calls());
	}
}

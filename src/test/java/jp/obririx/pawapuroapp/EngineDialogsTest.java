/*
 * Drives the engine's static command entry points for the account picker, platform dialog, select
 * box, text input, permission, promo and screen-flag helpers, on the activity that StartedActivity
 * starts. Each test checks the platform state that Robolectric records: accounts in the shadow
 * AccountManager, the latest AlertDialog, views found by id, the last requested permission and
 * window flags. Most tests first issue commands that only set values, then a command that shows
 * UI. They then call idle() so posted UI work runs before the test clicks or reads the helper
 * again.
 */
package jp.obririx.pawapuroapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.web.ScreenFlagTask;

/** The engine's dialog, picker, permission, promo and screen commands on a started BerettaJNI. */
@RunWith(RobolectricTestRunner.class)
public class EngineDialogsTest extends StartedActivity {

	/**
	 * Accounts added to the shadow AccountManager come back from command2(0) joined by commas, in
	 * the order they were added. command(1) then shows the picker list with one row per account.
	 */
	@Test
	public void accountPickerReturnsTheTappedAccount() {
		AccountManager manager = AccountManager.get(activity);
		shadowOf(manager).addAccount(new Account("first@example.com", "com.google"));
		shadowOf(manager).addAccount(new Account("second@example.com", "com.google"));

		assertEquals("first@example.com,second@example.com", AccountInterface.command2(0));
		assertEquals(1, AccountInterface.command(1));
		ListView list = activity.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		// Until a row is tapped, command(2) reads 1 and command2(2) reads null. Tapping position 1
		// turns command(2) to 0 and command2(2) to the second account, so row positions follow the
		// order that command2(0) reported.
		assertEquals(1, AccountInterface.command(2));
		assertNull(AccountInterface.command2(2));

		list.performItemClick(null, 1, 1);
		assertEquals(0, AccountInterface.command(2));
		assertEquals("second@example.com", AccountInterface.command2(2));
	}

	/**
	 * Commands 1, 2 and 4 only store values. Commands 6 and 0 each return 1 once the dialog is up,
	 * and its positive button reads "Yes" with the message from command 2.
	 */
	@Test
	public void alertDialogReportsTheButtonPressed() {
		PlatformDialog.command(1, "Title");
		PlatformDialog.command(2, "Message");
		PlatformDialog.command(4, "2");
		assertEquals(1, PlatformDialog.command(6, null));
		assertEquals(1, PlatformDialog.command(0, null));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The button's answer lands through posted work, so idle() runs before command 0 is read
		// again. After the negative press it reads 0, command 5 reads 1, and an unknown number
		// gives -999.
		idle();
		assertEquals(0, PlatformDialog.command(0, null));
		assertEquals(1, PlatformDialog.command(5, null));
		assertEquals(-999, PlatformDialog.command(42, null));
	}

	/**
	 * Three entries follow command 0. command 2 returns 0, and show() returns 1 with the spinner
	 * laid out.
	 */
	@Test
	public void selectBoxGivesTheChosenIndex() {
		PlatformSelectbox.command(0, null);
		PlatformSelectbox.command(1, "red");
		PlatformSelectbox.command(1, "green");
		PlatformSelectbox.command(1, "blue");
		assertEquals(0, PlatformSelectbox.command(2, null));
		assertEquals(1, PlatformSelectbox.get().show());
		// the spinner's first layout is no choice
		idle();
		// Because that first layout is ignored, command 3 stays 1 and command 4 reads -1. Only
		// setSelection(2) makes command 3 read 0 and command 4 read index 2.
		assertEquals(1, PlatformSelectbox.command(3, null));
		assertEquals(-1, PlatformSelectbox.command(4, null));

		Spinner spinner = activity.findViewById(R.id.spinner);
		assertEquals(3, spinner.getAdapter().getCount());
		spinner.setSelection(2);
		idle();
		assertEquals(0, PlatformSelectbox.command(3, null));
		assertEquals(2, PlatformSelectbox.command(4, null));
	}

	/**
	 * Four characters against the maximum of 4 set by command(5, 4) leave OK enabled. After the
	 * press, command 10 reads 1 and command3(11) returns the text in full-width characters.
	 */
	@Test
	public void textInputAcceptsTextOfExactlyTheMaximumLength() {
		TextInputInterface.command2(1, "Name");
		TextInputInterface.command2(3, "abcd");
		TextInputInterface.command(5, 4);
		TextInputInterface.command(8, 0);
		assertEquals(1, TextInputInterface.command(12, 0));
		idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, TextInputInterface.command(0, 0));
		assertEquals(1, TextInputInterface.command(10, 0));
		assertEquals("ａｂｃｄ", TextInputInterface.command3(11));
	}

	/**
	 * One character over the limit disables OK when the dialog opens. The check runs again on each
	 * edit, as setText("abc") shows, and a negative press makes command 10 read 2 rather than 1.
	 */
	@Test
	public void textInputKeepsOkDisabledPastTheMaximumAndRejectsUnknownCommands() {
		TextInputInterface.command2(3, "abcde");
		TextInputInterface.command(5, 4);
		TextInputInterface.command(12, 0);
		idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		// typing within the limit enables it again
		EditText edit = (EditText) shadowOf(dialog).getView();
		edit.setText("abc");
		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(2, TextInputInterface.command(10, 0));
		// Unknown numbers give -999 from both command and command2, and command3 of 1 gives null.
		assertEquals(-999, TextInputInterface.command(99, 0));
		assertEquals(-999, TextInputInterface.command2(99, "x"));
		assertNull(TextInputInterface.command3(1));
	}

	/**
	 * RequestPermission returns true, and IsIdle stays true until a result arrives. The delivered
	 * arrays hold only RECORD_AUDIO, denied. So index 0 reads RESULT_NON, index 1 reads
	 * RESULT_CANCEL, and index 2, past the two permissions requested, reads RESULT_ERROR.
	 */
	@Test
	public void permissionRequestReadsTheGrantedResult() {
		assertEquals(PermissionInterface.RESULT_WAIT, PermissionInterface.CheckPermission(activity, Manifest.permission.CAMERA));
		PermissionInterface permission = activity.mPermission;
		assertTrue(permission.RequestPermission(new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}));
		assertTrue(permission.IsIdle());

		int code = shadowOf(activity).getLastRequestedPermission().requestCode;
		activity.onRequestPermissionsResult(code, new String[] {Manifest.permission.RECORD_AUDIO},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertFalse(permission.IsIdle());
		assertEquals(PermissionInterface.RESULT_NON, permission.GetResult(0));
		assertEquals(PermissionInterface.RESULT_CANCEL, permission.GetResult(1));
		assertEquals(PermissionInterface.RESULT_ERROR, permission.GetResult(2));

		// CheckPermission reads the current grant state, so granting CAMERA turns the earlier
		// RESULT_WAIT into RESULT_PERMIT.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		assertEquals(PermissionInterface.RESULT_PERMIT, PermissionInterface.CheckPermission(activity, Manifest.permission.CAMERA));
	}

	/**
	 * operateBroadcast returns true at once, but the flag is set only after idle() lets the
	 * broadcast be delivered. setChkFlgOff then clears it.
	 */
	@Test
	public void promoBroadcastSetsTheFlag() {
		assertFalse(IabPromoInterface.IsChkFlg());
		assertTrue(IabPromoInterface.operateBroadcast(activity));
		idle();
		assertTrue(IabPromoInterface.IsChkFlg());
		IabPromoInterface.setChkFlgOff();
		assertFalse(IabPromoInterface.IsChkFlg());
	}

	/**
	 * Robolectric runs the test on the main thread, so runOnUiThread runs each task at once and
	 * the window flag is read without idle().
	 */
	@Test
	public void screenFlagKeepsTheScreenOn() {
		activity.runOnUiThread(new ScreenFlagTask(1));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		activity.runOnUiThread(new ScreenFlagTask(0));
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}

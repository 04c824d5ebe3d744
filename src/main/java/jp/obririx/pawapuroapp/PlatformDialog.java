/*
 * Shows one alert dialog at a time, set up and polled through integer commands given to command.
 * Title, message, icon and button type are stored on a lazily created singleton and persist from
 * one show to the next. show posts the dialog build to the UI thread and marks the dialog busy. A
 * button press or a cancel records a result, clears busy and calls the optional Callback. Callers
 * going through command pass no callback, so they poll IS_BUSY until it returns 0, then read
 * GET_RESULT.
 */
package jp.obririx.pawapuroapp;

import android.app.AlertDialog;
import android.content.DialogInterface;

// MARK:- アラート

public class PlatformDialog {

	public interface Callback {
		void onResult(int result);
	}

	private static final int CMD_PDLG_IS_BUSY = 0;
	private static final int CMD_PDLG_SET_TITLE = 1;
	private static final int CMD_PDLG_SET_MESSAGE = 2;
	private static final int CMD_PDLG_SET_ICON = 3;
	private static final int CMD_PDLG_SET_BUTTON = 4;
	private static final int CMD_PDLG_GET_RESULT = 5;
	private static final int CMD_PDLG_SHOW = 6;

	public static int BUTTON_TYPE_OK  = 0;
	public static int BUTTON_TYPE_NO_YES = 1;
	public static int BUTTON_TYPE_YES_NO = 2;
	public static int BUTTON_TYPE_PO_TRY = 3;

	/**
	 * Button labels are resolved once, when the class first loads, through BerettaJNI.get(), so
	 * that object must be available by then.
	 */
	private static String OK_TEXT = BerettaJNI.get().getString(R.string.OK_TEXT);
	private static String YES_TEXT = BerettaJNI.get().getString(R.string.YES_TEXT);
	private static String NO_TEXT = BerettaJNI.get().getString(R.string.NO_TEXT);
	private static String PORTAL_TEXT = BerettaJNI.get().getString(R.string.PORTAL_TEXT);
	private static String RETRY_TEXT = BerettaJNI.get().getString(R.string.RETRY_TEXT);

	private static PlatformDialog smInstance = null;

	private DialogInterface.OnClickListener mClickListener;
	private DialogInterface.OnClickListener mClickListener2;

	private Callback mCallback = null;
	/**
	 * -1 means no icon; any value of 0 or more is passed to setIcon as a resource id.
	 */
	private int mIcon = -1;
	private int mButton = 0;
	private String mTitle = null;
	private String mMessage = null;
	private boolean mBusy = false;
	/**
	 * Last button result. It keeps its value until the next press, so GET_RESULT before any press
	 * returns 0.
	 */
	private int mResult = 0;

	public void setIcon(int icon) {
		mIcon = icon;
	}
	
	public void setButton (int type){
		mButton = type;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setMessage(String message) {
		mMessage = message;
	}

	public boolean isBusy() {
		return mBusy;
	}

	public int getResult() {
		return mResult;
	}

	/**
	 * Called from the click and cancel listeners; clearing busy here is what lets the next show
	 * run.
	 */
	public void setResult(int result) {
		mResult = result;
		mBusy = false;
	}

	public static PlatformDialog get() {
		if(smInstance == null) {
			smInstance = new PlatformDialog();
		}
		return smInstance;
	}

	public static int command(int cmd, String arg) {
		PlatformDialog mgr = PlatformDialog.get();
		int result;
		if (cmd == CMD_PDLG_IS_BUSY) {
			if (mgr.isBusy()) {
				result = 1;
			} else {
				result = 0;
			}
		} else if (cmd == CMD_PDLG_SET_TITLE) {
			mgr.setTitle(arg);
			result = 1;
		} else if (cmd == CMD_PDLG_SET_MESSAGE) {
			mgr.setMessage(arg);
			result = 1;
		} else if (cmd == CMD_PDLG_SET_ICON) {
			int num = Integer.parseInt(arg);
			mgr.setIcon(num);
			result = 1;
		} else if (cmd == CMD_PDLG_SET_BUTTON) {
			int num = Integer.parseInt(arg);
			mgr.setButton(num);
			result = 1;
		} else if (cmd == CMD_PDLG_GET_RESULT) {
			result = mgr.getResult();
		} else if (cmd == CMD_PDLG_SHOW) {
			if (mgr.show(null)) {
				result = 1;
			} else {
				result = 0;
			}
		} else {
			// Unknown command codes return -999, set apart from the 0 and 1 of the other commands.
			result = -999;
		}
		return result;
	}

	public boolean show(Callback callback) {

		boolean shown = true;
		// A second show while one dialog is pending is refused with false, and the first dialog's
		// state is kept.
		if (mBusy) {
			shown = false;
		} else {
			mCallback = callback;


			BerettaJNI.get().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BerettaJNI.get());

					if (mIcon >= 0) alertDialogBuilder.setIcon(mIcon);
					if (mTitle != null) alertDialogBuilder.setTitle(mTitle);
					if (mMessage != null) alertDialogBuilder.setMessage(mMessage);

					mClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Traced through the button setup: for YES_NO and NO_YES, YES gives 0
							// and NO gives 1 even though the buttons swap sides. For PO_TRY,
							// PORTAL gives 1 and RETRY gives 0, and OK gives 0. mButton is read at
							// press time, so it must not change while the dialog is open.
							int i = (mButton == BUTTON_TYPE_NO_YES) ? 1 : 0;
							setResult(i);
							if (mCallback != null)
							{
								mCallback.onResult(i);
							}
						}
					};
					mClickListener2 = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							int i = (mButton == BUTTON_TYPE_NO_YES) ? 0 : 1;
							setResult(i);
							if (mCallback != null)
							{
								mCallback.onResult(i);
							}
						}
					};
					boolean bCancelable = false;

					if(mButton == BUTTON_TYPE_NO_YES){
						alertDialogBuilder.setPositiveButton(NO_TEXT, mClickListener);
						alertDialogBuilder.setNegativeButton(YES_TEXT, mClickListener2);
						bCancelable = true;
					}else if(mButton == BUTTON_TYPE_YES_NO){
						alertDialogBuilder.setPositiveButton(YES_TEXT, mClickListener);
						alertDialogBuilder.setNegativeButton(NO_TEXT, mClickListener2);
						bCancelable = true;
					}else if(mButton == BUTTON_TYPE_PO_TRY) {
						alertDialogBuilder.setPositiveButton(PORTAL_TEXT, mClickListener2);
						alertDialogBuilder.setNegativeButton(RETRY_TEXT, mClickListener);
					} else {
						alertDialogBuilder.setPositiveButton(OK_TEXT, mClickListener);
					}

					// Only the two yes/no types can be cancelled, and a cancel reports 1, the same
					// as NO.
					if (bCancelable)
					{
						alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog)
							{
								int result = 1;
								setResult(result);

								if (mCallback != null) {
									mCallback.onResult(result);
								}
							}
						});
					}

					// 二択のダイアログのみキャンセル可能にする
					alertDialogBuilder.setCancelable(bCancelable);
					alertDialogBuilder.show();
				}
			});
			// Set on the calling thread right after posting, so IS_BUSY reports 1 even before the
			// UI thread has built the dialog.
			mBusy = true;
		}
		return shown;
	}
}

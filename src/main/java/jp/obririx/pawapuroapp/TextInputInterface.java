/*
 * Shows a single text-entry dialog for code that drives it through integer command codes and then
 * polls for the outcome. command and command2 store limits, title and preset text on one shared
 * instance. show builds the dialog on the UI thread and marks the instance busy until OK or cancel
 * sets a result. While the user types, the text watcher keeps the OK button enabled only when the
 * length, line and character-class rules hold, and it trims excess text once IME composition ends.
 * command3 then returns the accepted text, turned into full-width characters when no permit rule
 * is set.
 */
package jp.obririx.pawapuroapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

public class TextInputInterface
{
	private static final int CMD_TID_IS_BUSY		= 0;
	private static final int CMD_TID_SET_TITLE	= 1;
	private static final int CMD_TID_SET_MESSAGE	= 2;
	private static final int CMD_TID_SET_TEXT		= 3;
	private static final int CMD_TID_SET_MINLENGTH	= 4;
	private static final int CMD_TID_SET_MAXLENGTH	= 5;
	private static final int CMD_TID_SET_COLUMN		= 6;
	private static final int CMD_TID_SET_LINE		= 7;
	private static final int CMD_TID_SET_PERMIT		= 8;
	private static final int CMD_TID_SET_KEYBOARD	= 9;
	private static final int CMD_TID_GET_RESULT		= 10;
	private static final int CMD_TID_GET_TEXT		= 11;
	private static final int CMD_TID_SHOW			= 12;

	private static final int RESULT_NONE	= 0;
	private static final int RESULT_OK		= 1;
	private static final int RESULT_CANCEL	= 2;

	private static final int PERMIT_KIND_DEFAULT	= 0;
	private static final int PERMIT_KIND_HALF		= 1;
	private static final int PERMIT_KIND_ALNUM		= 2;
	private static final int PERMIT_KIND_ALPHA		= 3;
	private static final int PERMIT_KIND_DIGIT		= 4;
	private static final int PERMIT_KIND_LOWER		= 5;
	private static final int PERMIT_KIND_UPPER		= 6;
	private static final int PERMIT_KIND_XDIGIT		= 7;
	private static final int PERMIT_KIND_GMAIL		= 8;

	private static final int KB_KIND_DEFAULT		= 0;
	private static final int KB_KIND_ASCII			= 1;
	private static final int KB_KIND_NUMBER			= 2;

	/**
	 * Full-width forms of ASCII 0x20 through 0x7E in code order, so the form for character c sits
	 * at index c - 0x20.
	 */
	private static final String HALF_TO_FULL = "　！”＃＄％＆’（）＊＋，－．／０１２３４５６７８９：；＜＝＞？＠ＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ［￥］＾＿｀ａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚ｛｜｝￣";

	/**
	 * Button labels are read once, when the class is initialized, so BerettaJNI.get() must already
	 * return a usable context at that point.
	 */
	private static String POSITIVE_TEXT = BerettaJNI.get().getString(R.string.textinput_positive);
	private static String NEGATIVE_TEXT = BerettaJNI.get().getString(R.string.textinput_negative);

	/**
	 * All configuration and dialog state lives on this one instance and persists between dialogs,
	 * so settings from one show carry over to the next unless they are set again.
	 */
	private static TextInputInterface smInstance = null;
	private AlertDialog mAlertDialog = null;
	private EditText mEditText = null;
	private Context mContext = null;
	private Callback mCallback = null;

	private int mIcon = -1;
	private String mTitle = null;
	private String mMessage = null;
	private String mText = null;
	private int mMinLength = 0;
	private int mMaxLength = 256;
	private int mMaxColumn = 256;
	private int mMaxLine = 1;
	private int mPermit = PERMIT_KIND_DEFAULT;
	private int mKeyboard = KB_KIND_ASCII;

	private boolean mBusy = false;
	private int mResult = RESULT_NONE;

	public interface Callback
	{
		void onClickOk(String text);
		void onClickCancel();
	}

	/**
	 * Returning null keeps each edit as typed, so this filter does not alter input.
	 */
	private InputFilter mInputFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence s, int start, int end, Spanned dest, int dstart, int dend) {
			return null;
		}
	};

	private TextWatcher mTextWatcher = new TextWatcher()
	{
		// 入力途中の文字数
		private int strLength = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Re-evaluates the OK button on every edit: it stays enabled only while the length, line
		// count and character-class rules all pass.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			strLength = s.toString().length();
			Button positiveButton = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			if (positiveButton != null) {
				positiveButton.setEnabled(isEnableTextLength(s) && isEnableTextLines(s) && isEnableTextPermits(s));
			}
		}

		// Truncation to mMaxLength waits until the IME has no composing text, so a conversion in
		// progress is not cut. Example: with mMaxLength 8 and 10 committed characters with the
		// cursor at 10, the text becomes the first 8 characters and the cursor is clamped to 8,
		// which keeps setSelection within the new text. The setText call fires this watcher again,
		// and on that pass the length is within the limit.
		@Override
		public void afterTextChanged(Editable s) {
			int length = s.toString().length();
			if (length >= strLength && isFixTextChanged(s)) {
				if (length > mMaxLength) {
					int selpos = mEditText.getSelectionStart();
					if (selpos > mMaxLength) selpos = mMaxLength;
					mEditText.setText(s.toString().substring(0, mMaxLength));
					mEditText.setSelection(selpos);
				}
			}
		}

		public boolean isEnableTextLength( CharSequence s ) {
			int length = s.toString().length();
			return (length >= mMinLength && length <= mMaxLength);
		}
		
		// Enforced only when more than one line is allowed. Each newline-separated segment counts
		// as one line, plus length / mMaxColumn extra lines when it exceeds mMaxColumn. Splitting
		// with -1 keeps trailing empty segments, so a final newline counts as a line. Example:
		// mMaxColumn 10 with segments of 25 and 3 characters gives (1 + 2) + 1 = 4 lines.
		public boolean isEnableTextLines( CharSequence s ) {
			boolean bRet = true;
			if (mMaxLine > 1) {
				//改行コードの取得
				String line_separator = System.getProperty("line.separator");

				//文字列取得    
				String[] arr_text = s.toString().split(line_separator, -1);

				//最大テキスト行計算
				int line = 0;
				for ( int i = 0; i < arr_text.length; i++) {
					line++;
					String subStr = arr_text[i];
					if (subStr.length() > mMaxColumn) {
						line += (subStr.length() / mMaxColumn);
					}
				}
				if( line > mMaxLine ) {
					bRet = false;
				}
			}
			return bRet;
		}
		
		// Each pattern is anchored and uses +, so under any non-default permit the whole text must
		// match and empty text fails. PERMIT_KIND_GMAIL checks the same printable-ASCII range as
		// PERMIT_KIND_HALF and differs only in the keyboard type that show chooses.
		public boolean isEnableTextPermits( CharSequence s ) {
			boolean bRet = true;
			if (mPermit != PERMIT_KIND_DEFAULT) {
				String matchString = null;
				switch (mPermit) {
				case PERMIT_KIND_HALF:
					matchString = "^[\\u0020-\\u007E]+$";   //半角文字許可
					break;
				case PERMIT_KIND_ALNUM:
					matchString = "^[0-9A-Za-z]+$"; // 英数字
					break;
				case PERMIT_KIND_ALPHA:
					matchString = "^[A-Za-z]+$"; // 英字
					break;
				case PERMIT_KIND_DIGIT:
					matchString = "^[0-9]+$"; // 数字
					break;
				case PERMIT_KIND_LOWER:
					matchString = "^[a-z]+$"; // 英字小文字
					break;
				case PERMIT_KIND_UPPER:
					matchString = "^[A-Z]+$"; // 英字大文字
					break;
				case PERMIT_KIND_XDIGIT:
					matchString = "^[0-9A-Fa-f]+$"; // 数字/英字大/小文字
					break;
				case PERMIT_KIND_GMAIL:
					matchString = "^[\\u0020-\\u007E]+$";   //半角文字許可
					break;
				}
				
				if (!s.toString().matches(matchString)) {
					bRet = false;
				}
			}
			return bRet;
		}

		// Returns false as soon as any span carries the SPAN_COMPOSING flag, which means the IME
		// is still converting, and returns true when no span does.
		public boolean isFixTextChanged( Editable s ) {
			boolean bRet = false;
			
			// ComposingText（変換途中の文字列）がある場合は未確定
			Object[] spanned = s.getSpans( 0, s.length(), Object.class );

			if (spanned == null) {
				return true;
			}
			else {
				for( Object obj : spanned ){
					if( (s.getSpanFlags(obj) & Spanned.SPAN_COMPOSING) == Spanned.SPAN_COMPOSING ){
						return bRet;
					}
				}
			}

			return true;
		}
	};

	private DialogInterface.OnClickListener mPositiveClickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int whichButton)
		{
			// The text is stored before setResult clears the busy flag, so a caller that polls
			// isBusy and then reads the text sees the confirmed input. The callback receives the
			// raw text, because full-width conversion happens only in command3.
			String text = mEditText.getText().toString();
			if (mCallback != null) {
				mCallback.onClickOk(text);
			}
			setText(text);
			setResult(RESULT_OK);
		}
	};

	private DialogInterface.OnClickListener mNegativeClickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int whichButton)
		{
			// The cancel button and the dialog's cancel listener both report RESULT_CANCEL and
			// leave mText unchanged.
			if (mCallback != null) {
				mCallback.onClickCancel();
			}
			setResult(RESULT_CANCEL);
		}
	};

	private DialogInterface.OnShowListener mShowListener = new DialogInterface.OnShowListener()
	{
		@Override
			public void onShow(DialogInterface alert)
			{
				// キーボードを開く
				InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(mEditText, 0);

				Button positiveButton = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
				if (positiveButton != null) {
					boolean enabled = true;
					int cnt = 0;
					if (mText != null) {
						cnt = mText.toString().length();
					}
					if (cnt < mMinLength || cnt > mMaxLength) {
						enabled = false;
					}
					positiveButton.setEnabled(enabled);
				}
			}

	};

	/**
	 * Created on the first call and then reused by every command entry point.
	 */
	public static TextInputInterface get()
	{
		if (smInstance == null) {
			smInstance = new TextInputInterface();
		}
		return smInstance;
	}

	public void setIcon(int icon)
	{
		mIcon = icon;
	}

	public void setTitle(String title)
	{
		mTitle = title;
	}

	public void setMessage(String message)
	{
		mMessage = message;
	}

	public void setText(String text)
	{
		mText = text;
	}

	public String getText()
	{
		return mText;
	}

	public void setMinLength(int length)
	{
		mMinLength = length;
	}

	public void setMaxLength(int length)
	{
		mMaxLength = length;
	}

	public void setMaxColumn(int column)
	{
		mMaxColumn = column;
	}

	public void setMaxLine(int line)
	{
		mMaxLine = line;
	}

	public void setPermit(int permit)
	{
		mPermit = permit;
	}

	public void setKeyboard(int keyboard)
	{
		mKeyboard = keyboard;
	}

	public boolean isBusy()
	{
		return mBusy;
	}

	public int getResult()
	{
		return mResult;
	}

	/**
	 * Any result, including RESULT_NONE, ends the busy state. The dialog listeners call this to
	 * signal that the dialog is done.
	 */
	public void setResult(int result)
	{
		mResult = result;
		mBusy = false;
	}

	/**
	 * Entry point for integer-argument commands. Setters and a started show return 1, a show while
	 * busy returns 0, CMD_TID_IS_BUSY returns 1 or 0, and CMD_TID_GET_RESULT returns a RESULT_
	 * value. Codes handled by command2 or command3 return -999 here. A dialog started here has no
	 * callback, so the caller learns the outcome only by polling.
	 */
	public static int command(int cmd, int arg)
	{
		int result = 1;
		TextInputInterface tid = TextInputInterface.get();
		switch (cmd) {
		case CMD_TID_IS_BUSY:			result = tid.isBusy() ? 1 : 0;	break;
		case CMD_TID_SET_MINLENGTH:		tid.setMinLength(arg);			break;
		case CMD_TID_SET_MAXLENGTH:		tid.setMaxLength(arg);			break;
		case CMD_TID_SET_COLUMN:		tid.setMaxColumn(arg);			break;
		case CMD_TID_SET_LINE:			tid.setMaxLine(arg);			break;
		case CMD_TID_SET_PERMIT:		tid.setPermit(arg);				break;
		case CMD_TID_SET_KEYBOARD:		tid.setKeyboard(arg);			break;
		case CMD_TID_GET_RESULT:		result = tid.getResult();		break;
		case CMD_TID_SHOW:				result = tid.show(null) ? 1 : 0; break;
		default:
			result = -999;
			break;
		}
		return result;
	}

	/**
	 * String-argument counterpart for title, message and preset text; every other code returns
	 * -999.
	 */
	public static int command2(int cmd, String arg)
	{
		int result = 1;
		TextInputInterface tid = TextInputInterface.get();
		switch (cmd) {
		case CMD_TID_SET_TITLE:		tid.setTitle(arg);		break;
		case CMD_TID_SET_MESSAGE:	tid.setMessage(arg);	break;
		case CMD_TID_SET_TEXT:		tid.setText(arg);		break;
		default:
			result = -999;
			break;
		}
		return result;
	}

	/**
	 * Returns null for any code other than CMD_TID_GET_TEXT. With the default permit, each ASCII
	 * character becomes its full-width form: 'A' (0x41) maps to index 33, 'Ａ'. The euro sign first
	 * becomes '?' and so ends as '？'. The yen sign becomes '\\' (0x5C, index 60), which maps to
	 * '￥'. All other characters are kept as they are.
	 */
	public static String command3(int cmd)
	{
		String result = null;
		TextInputInterface tid = TextInputInterface.get();
		if (cmd == CMD_TID_GET_TEXT) {
			result = tid.getText();
		}
		if( tid.mPermit == PERMIT_KIND_DEFAULT && result != null ) {
			// 全角に変換
			String s = result;
			StringBuffer sb = new StringBuffer(s);
			for( int i = 0; i < s.length(); i++ ) {
				char c = s.charAt(i);
				// 半角にない特殊文字は既定文字に置き換え
				if( '\u20ac' == c ) {
					c = '?';
				}
				if( '\u00a5' == c ) {
					c = '\\';
				}
				// 半角文字なら全角文字に変更
				if( ' ' <= c && c <= '~' ) {
					sb.setCharAt( i, HALF_TO_FULL.charAt( (int)c - 0x20 ) );
				}
			}
			result = sb.toString();
		}
		return result;
	}

	/**
	 * Returns false and does nothing while a dialog is active. Busy and RESULT_NONE are set right
	 * after the runnable is posted, before the UI thread builds the dialog, so a poll straight
	 * after show already sees busy. The runnable reads the configuration fields when it runs, and
	 * each show creates a new EditText and a new dialog.
	 */
	public boolean show(Callback callback)
	{
		boolean bRet = false;
		if (mBusy == false) {
			boolean bCancelable = true;
			mContext = BerettaJNI.get();
			mCallback = callback;
			BerettaJNI.get().runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						mEditText = new EditText(mContext);

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
						alertDialogBuilder.setView(mEditText);
						if (mIcon >= 0) {
							alertDialogBuilder.setIcon(mIcon);
						}
						if (mTitle != null) {
							alertDialogBuilder.setTitle(mTitle);
						}
						if (mMessage != null) {
							alertDialogBuilder.setMessage(mMessage);
						}
						alertDialogBuilder.setPositiveButton(POSITIVE_TEXT, mPositiveClickListener);
						alertDialogBuilder.setNegativeButton(NEGATIVE_TEXT, mNegativeClickListener);
						if (bCancelable) {
							// Cancelling the dialog, for example with the back key, is reported
							// the same way as the cancel button.
							alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
									public void onCancel(DialogInterface _dialog)
									{
										if (mCallback != null) {
											mCallback.onClickCancel();
										}
										setResult(RESULT_CANCEL);
									}
								});
						}
						alertDialogBuilder.setCancelable(bCancelable);
						mAlertDialog = alertDialogBuilder.create();
						mAlertDialog.setOnShowListener(mShowListener);

						if (mText != null) {
							mEditText.setText(mText);
						}
						
						int inputType = 0;
						int	maxLine = 1;
						// Gmail の場合
						if( mPermit == PERMIT_KIND_GMAIL ) {
							inputType |= 0x00000021; // InputType.TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS
						}
						else {
							if( mKeyboard == KB_KIND_NUMBER )
								inputType |= 2; // InputType.TYPE_CLASS_NUMBER;
							else if( mKeyboard == KB_KIND_ASCII )
								inputType |= 1; // InputType.TYPE_CLASS_TEXT);
							else
								inputType |= 1; // InputType.TYPE_CLASS_TEXT);
						}
						// Any limit above one line gives a multi-line field that shows at most 5
						// lines, whatever mMaxLine is. The line-count rule in the watcher still
						// uses mMaxLine.
						if( mMaxLine > 1 ) {
							// multiline
							inputType |= 0x00020000;// InputType.TYPE_TEXT_FLAG_MULTI_LINE
							maxLine = 5;
						}
						mEditText.setInputType(inputType);	
						mEditText.setMaxLines( maxLine );
						mEditText.setHint("");

						// テキストを全選択
						mEditText.selectAll();
						// The watcher is added after the preset text is set, so that text does not
						// trigger truncation or button checks; mShowListener sets the button's
						// first state instead.
						mEditText.addTextChangedListener(mTextWatcher);
						mEditText.setFilters(new InputFilter[]{mInputFilter});

						mAlertDialog.show();
					}
				});
			mBusy = true;
			mResult = RESULT_NONE;
			bRet = true;
		}
		return bRet;
	}
}

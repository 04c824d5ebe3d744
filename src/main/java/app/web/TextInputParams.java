/*
 * Carries a text-input dialog's settings, the views and listeners built for it, and its outcome
 * between DialogTask and the callbacks.
 */
package app.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import jp.obririx.pawapuroapp.BerettaJNI;
import jp.obririx.pawapuroapp.R;

/**
 * The settings and state of the newer text-input dialog (DialogTask 6).
 */
public final class TextInputParams {
    /**
     * Both button labels are read once, when this class is first loaded, through whatever activity
     * BerettaJNI.get returns then; that activity must therefore exist before the first use.
     */
    public static final String okText = BerettaJNI.get().getString(R.string.textinput_positive);
    public static final String cancelText = BerettaJNI.get().getString(R.string.textinput_negative);

    public BerettaJNI activity;
    public String title;
    public String message;
    public String text;
    public int keyboardType;
    public int contentType;
    public int inputType;
    public int lines;
    public int lineWidth;
    public int minLength;
    public int maxLength;
    public int maxLines;
    public int result;
    public boolean showing;
    public EditText editText;
    public AlertDialog dialog;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnShowListener showListener;
    public TextWatcher textWatcher;
    public InputFilter inputFilter;
}

/*
 * Watches an EditText inside a dialog. After each change it normalizes the text for the configured
 * input type, cuts it to maxLength and puts the caret back. During each change it enables the
 * dialog's positive button only when the text's length, line count and characters all fit the
 * target's limits. The updating flag makes the watcher ignore the callbacks that its own setText
 * triggers.
 */
package app.web;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class TextFormatWatcher implements TextWatcher {
    public final TextInputParams target;
    /**
     * Text length recorded by onTextChanged; afterTextChanged returns early when the text is
     * shorter than this.
     */
    public int sourceKind;
    /**
     * True only around setText and setSelection, so the nested callbacks those calls trigger
     * return at once.
     */
    public boolean updating;

    public TextFormatWatcher(TextInputParams target) {
        this.target = target;
        sourceKind = 0;
        updating = false;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (updating) {
            return;
        }
        String s = editable.toString();
        int i = s.length();
        if (i < sourceKind) {
            return;
        }
        Object aobj[] = editable.getSpans(0, editable.length(), Object.class);
        if (aobj != null) {
            for (Object span : aobj) {
                // leave text alone while the IME is still composing (Spanned.SPAN_COMPOSING)
                if ((editable.getSpanFlags(span) & 0x100) == 256) {
                    return;
                }
            }
        }
        TextInputParams target = this.target;
        int length;
        int removed;
        switch (target.inputType) {
            case 5:
            case 10:
                s = s.toLowerCase();
                length = i;
                removed = 0;
                break;
            case 6:
            case 9:
                s = s.toUpperCase();
                length = i;
                removed = 0;
                break;
            case 11:
                // For example "12-3a4" becomes "12-34", with removed = 1 so the caret moves back
                // by one.
                s = s.replaceAll("[^-0-9]", "");
                length = s.length();
                removed = i - length;
                break;
            default:
                length = i;
                removed = 0;
                break;
        }
        updating = true;
        // The caret is clamped to maxLength: with maxLength 5 and a caret at 7, it is placed at 5.
        int k = target.editText.getSelectionStart() - removed;
        int l = target.maxLength;
        int selection = k > l ? l : k;
        // The cut uses the normalized length, so characters stripped for type 11 never count
        // against maxLength.
        String text = length > l ? s.substring(0, l) : s;
        target.editText.setText(text);
        target.editText.setSelection(selection);
        updating = false;
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        sourceKind = charsequence.toString().length();
        TextInputParams target = this.target;
        // -1 is DialogInterface.BUTTON_POSITIVE; before the dialog creates it, only the recorded
        // length changes.
        View button = target.dialog.getButton(-1);
        if (button == null) {
            return;
        }
        int length = charsequence.toString().length();
        boolean v = false;
        check: {
            // Both length bounds are inclusive; any failed check leaves the button disabled.
            if (length < target.minLength || length > target.maxLength) {
                break check;
            }
            if (target.maxLines > 1) {
                String separator = System.getProperty("line.separator");
                // A limit of -1 keeps trailing empty strings, so a trailing line break counts as
                // one more line.
                String[] lines = charsequence.toString().split(separator, -1);
                int m = 0;
                for (int n = 0; n < lines.length; n++) {
                    m++;
                    String line = lines[n];
                    // a line longer than the width wraps onto extra lines
                    if (line.length() > target.lineWidth) {
                        // With lineWidth 10, a 25-character line counts as 1 + 25 / 10 = 3 lines.
                        m = line.length() / target.lineWidth + m;
                    }
                }
                if (m > target.maxLines) {
                    break check;
                }
            }
            int type = target.inputType;
            // Type 0 accepts any characters once the length and line limits pass.
            if (type == 0) {
                v = true;
                break check;
            }
            // Printable ASCII, from space to tilde, stays the pattern for types 1 and 8.
            String pattern = "^[\\u0020-\\u007E]+$";
            switch (type) {
                case 1:
                case 8:
                    break;
                case 2:
                case 9:
                case 10:
                    pattern = "^[0-9A-Za-z]+$";
                    break;
                case 3:
                case 5:
                case 6:
                    pattern = "^[A-Za-z]+$";
                    break;
                case 4:
                    pattern = "^[0-9]+$";
                    break;
                case 7:
                    pattern = "^[0-9A-Fa-f]+$";
                    break;
                case 11:
                    pattern = "^[-0-9]+$";
                    break;
                default:
                    pattern = null;
                    break;
            }
            if (charsequence.toString().matches(pattern)) {
                v = true;
            }
        }
        button.setEnabled(v);
    }
}

/*
 * InputFilter that strips newline characters from inserted text in mode 0 and leaves input
 * unchanged in every other mode.
 */
package games.input;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public final class SingleLineFilter implements InputFilter {
    public final int mode;

    public SingleLineFilter(int i) {
        this.mode = i;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        switch (this.mode) {
            case 0:
                // 去掉换行符；没有换行符时返回 null 以保留原输入
                StringBuilder sb = new StringBuilder(i2 - i);
                CharSequence result = sb;
                // Stays true until a newline is found; returning null tells the framework to keep
                // the source text as it is.
                boolean keepOriginal = true;
                for (int i5 = i; i5 < i2; i5++) {
                    char c = charSequence.charAt(i5);
                    if (c == '\n') {
                        keepOriginal = false;
                    } else {
                        sb.append(c);
                    }
                }
                if (keepOriginal) {
                    result = null;
                } else if (charSequence instanceof Spanned) {
                    // Styled input keeps its spans by copying them from the range i to i2 onto the
                    // filtered text, starting at offset 0; for example, "ab\ncd" becomes "abcd".
                    SpannableString spannableString = new SpannableString(result);
                    TextUtils.copySpansFrom((Spanned) charSequence, i, i2, null, spannableString, 0);
                    result = spannableString;
                }
                return result;
            default:
                return null;
        }
    }
}

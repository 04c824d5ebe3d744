/*
 * Mutable holder for one EditorInfo reference, initially null.
 */
package games.input;

import android.view.inputmethod.EditorInfo;

// 输入编辑信息对象
public final class EditorInfoHolder {
    public EditorInfo editorInfo;
}

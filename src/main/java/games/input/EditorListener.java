/*
 * Callbacks for editor actions and text-input state changes.
 */
package games.input;

import com.google.androidgamesdk.gametextinput.State;

public interface EditorListener {
    public void onEditorAction(int i);
    public void stateChanged(State editorState, boolean z);
}

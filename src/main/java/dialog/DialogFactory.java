/*
 * Implementations get the host activity as context and return a dialog not yet shown.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds the content of the agreement dialog.
 */
public interface DialogFactory {
    AlertDialog createDialog(Context context);
}

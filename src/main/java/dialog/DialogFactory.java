package dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.io.Serializable;

/**
 * Builds the content of the agreement dialog. It is kept in the dialog's arguments, so that a
 * dialog made anew by the system builds the same content.
 */
public interface DialogFactory extends Serializable {
    AlertDialog createDialog(Context context);
}

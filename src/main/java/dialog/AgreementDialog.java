package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * The agreement dialog, shown on the activity's fragment manager; its content comes from the
 * factory the dialog type chose.
 */
public final class AgreementDialog extends DialogFragment {
    public DialogFactory listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        if (listener == null) {
            listener = (DialogFactory) requireArguments().getSerializable("factory");
        }
        return listener.createDialog(requireActivity());
    }
}

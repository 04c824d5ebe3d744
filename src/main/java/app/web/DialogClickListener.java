/*
 * Writes a 0 or 1 answer into the PromptParams held by a DialogTask when a dialog button is
 * clicked, with action choosing one of two opposite mappings.
 */
package app.web;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DialogTask owner;

    public DialogClickListener(DialogTask dialogTask, int i) {
        this.action = i;
        this.owner = dialogTask;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Action 0 reports 1 only when buttonMode is 1, and any other action reports 1 only when
        // it is not. With buttonMode 1, action 0 gives 1 and the other gives 0. In both cases
        // status takes the answer, showing is cleared and a registered callback gets the same
        // value.
        int result = 1;
        switch (this.action) {
            case 0: {
                PromptParams params = (PromptParams) this.owner.payload;
                if (params.buttonMode != 1) {
                    result = 0;
                }
                params.status = result;
                params.showing = false;
                ResultCallback listener = params.callback;
                if (listener != null) {
                    listener.onResult(result);
                }
                return;
            }
            default: {
                PromptParams params = (PromptParams) this.owner.payload;
                if (params.buttonMode == 1) {
                    result = 0;
                }
                params.status = result;
                params.showing = false;
                ResultCallback listener = params.callback;
                if (listener != null) {
                    listener.onResult(result);
                }
                return;
            }
        }
    }
}

/*
 * The item list and the OK button of DialogTask's single-choice dialog both use this class, told
 * apart by kind, and share the ChoiceParams in the owner's payload.
 */
package app.web;

import android.content.DialogInterface;

/**
 * Kind 0 follows the item the user checks; kind 1 (OK) takes the checked item as the answer.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final DialogTask owner;
    public final int kind;

    public ChoiceClickListener(DialogTask owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChoiceParams params = (ChoiceParams) owner.payload;
        if (kind == 0) {
            params.checkedItem = which;
        } else {
            // Only OK sets result, so any other close leaves it at -1.
            params.result = params.checkedItem;
        }
    }
}

/*
 * Returning true marks every long click as consumed, so no default long-press action follows.
 */
package app.web;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}

/*
 * A single static slot; the activity it holds stays reachable until the field is overwritten.
 */
package util;

import android.app.Activity;

/**
 * The activity the agreement dialog was last opened on.
 */
public final class ActivityHolder {
    public static Activity activity;

    private ActivityHolder() {
    }
}

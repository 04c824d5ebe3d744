/*
 * Adds nothing to FrameLayout, so a wrapped toast view lays out as it would in any frame.
 */
package app.web;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Wraps a DialogTask toast's own view before Android 11.
 */
public final class ToastContainer extends FrameLayout {
    public ToastContainer(Context context) {
        super(context);
    }
}

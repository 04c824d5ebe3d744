/*
 * Only logs, under the tag DialogTask, as the toast appears and goes; Toast.Callback exists from
 * API 30, so this class can only be used there.
 */
package app.web;

import android.util.Log;
import android.widget.Toast;

/**
 * Follows a DialogTask toast on Android 11 and later, where its view can't be wrapped.
 */
public final class ToastCallback extends Toast.Callback {
    @Override
    public void onToastShown() {
        Log.d("DialogTask", "toast shown");
    }

    @Override
    public void onToastHidden() {
        Log.d("DialogTask", "toast hidden");
    }
}

package app.recommend;

import android.view.ViewGroup;

/**
 * Removes a closed ad view from the screen on the UI thread and releases it.
 */
public final class AdViewTeardown implements Runnable {
    public final AdWebView view;

    public AdViewTeardown(AdWebView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The popup may be null or already closed, and dismiss runs only when it is showing.
        if (view.popup != null && view.popup.isShowing()) {
            view.popup.dismiss();
        }
        // The instanceof test also covers a null parent, so a view that is already detached is
        // skipped.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The view is destroyed last, after it has left the hierarchy.
        view.destroy();
    }
}

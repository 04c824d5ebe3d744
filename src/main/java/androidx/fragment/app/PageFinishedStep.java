/*
 * A Runnable that finishes an ad view's page load. It sets the loaded flag, applies the view's
 * visibility and hides the progress bars of both the view and the client.
 */
package androidx.fragment.app;

import app.recommend.AdWebView;
import app.valdelix.web.ValdelixWebViewClient;

/**
 * The recommend SDK's page-finished step for an ad view, run on the UI thread (kind 18): the page
 * counts as loaded, the view takes the visibility it was given, and both progress bars go away.
 */
public final class PageFinishedStep implements Runnable {
    public final int kind;
    public final ValdelixWebViewClient client;
    public final AdWebView view;

    public PageFinishedStep(int kind, ValdelixWebViewClient client, AdWebView view) {
        this.kind = kind;
        this.client = client;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setLoadComplete(true);
        // This reapplies the visibility stored in the view's own field rather than forcing
        // VISIBLE, so a view kept hidden stays hidden.
        view.setVisibility(view.visibility);
        view.hideProgressBar();
        // The kind field is not read here, and run() does the same steps whatever it holds.
        client.setProgressBarInvisible();
    }
}

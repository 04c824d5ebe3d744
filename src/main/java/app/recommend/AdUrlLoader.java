/*
 * A Runnable that marks the task's view as loaded, shows it, and loads the url with params joined
 * on as a query.
 */
package app.recommend;

import android.view.View;


import query.QueryBuilder;

/**
 * Loads an ad page with its request parameters into the task's view, on the UI thread.
 */
public final class AdUrlLoader implements Runnable {
    public final AdLoadTask task;
    public final String url;
    public final java.util.Map<String, String> params;

    public AdUrlLoader(AdLoadTask task, String url, java.util.Map<String, String> params) {
        this.task = task;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        // The view is read from the task when the step runs, not when it is constructed.
        AdWebView view = task.view;
        view.setLoadComplete(true);
        view.setVisibility(View.VISIBLE);
        view.loadUrl(QueryBuilder.buildQuery(url, false, params, true).toString());
    }
}

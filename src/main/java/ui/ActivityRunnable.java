/*
 * Sends an ACTION_VIEW intent for the ad's targetUrl from the given activity. When no installed
 * app can handle the URI, it reports error 10 to the listener through RecommendNetworkCore instead
 * of letting the exception escape.
 */
package ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import ads.recommend.RecommendNetworkCore;
import app.recommend.AdInfo;
import app.valdelix.web.AdController;
import app.valdelix.web.ListenerContainer;

/**
 * Opens a touched ad's store page on the UI thread; with no app to open it, error 10 goes to the
 * listener.
 */
public final class ActivityRunnable implements Runnable {
    public final AdController controller;
    public final Activity activity;
    public final ListenerContainer listener;
    public final AdInfo ad;
    public final int kind;

    public ActivityRunnable(AdController controller, Activity activity, ListenerContainer listener, AdInfo ad, int kind) {
        this.controller = controller;
        this.activity = activity;
        this.listener = listener;
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // startActivity throws ActivityNotFoundException at once when no activity resolves the
            // intent, and the catch turns that into the error report.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.targetUrl)));
        } catch (ActivityNotFoundException e) {
            RecommendNetworkCore.reportError(10, listener);
        }
    }
}

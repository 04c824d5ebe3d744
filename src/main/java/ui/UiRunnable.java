/*
 * Creates a recommend-type AdWebView, marks it loaded and visible, and then either lays it full
 * screen over the activity with the given URL (kind 2) or makes it the activity's content showing
 * the list page. The list page URL is built from the common parameters plus one identifying
 * parameter. It must run on the UI thread because it creates and attaches views.
 */
package ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import app.ads.AdvertisingIdHolder;
import app.recommend.AdWebView;
import app.valdelix.web.ListenerContainer;
import app.valdelix.web.SdkType;
import app.valdelix.web.ValdeLixConfig;
import messages.ErrorMapper;
import query.QueryBuilder;

/**
 * The recommend SDK's pages, opened on the UI thread: kind 2 shows an interstitial page over the
 * activity; kind 3 makes the recommend list page the activity's content. The list page is
 * endpoint 30 for a device with a usable advertising id, 31 otherwise (as 28/29 and 45/46 pair).
 */
public final class UiRunnable implements Runnable {
    public final Object owner;
    public final Activity activity;
    public final ListenerContainer container;
    public final Object model;
    public final String value;
    public final int kind;

    public UiRunnable(Object owner, Activity activity, ListenerContainer container, Object model, String value, int kind) {
        this.owner = owner;
        this.activity = activity;
        this.container = container;
        this.model = model;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        AdWebView view = new AdWebView(activity, SdkType.SDK_RECOMMEND, container);
        view.setLoadComplete(true);
        view.setVisibility(View.VISIBLE);
        if (kind == 2) {
            view.setIsInterstitial(true);
            view.setIsFullScreen(true);
            activity.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // For kind 2, value is the complete URL, and the page opens on top of whatever the
            // activity already shows.
            view.loadUrl(value);
            return;
        }
        // Tracking needs both an advertising id that is not limited and a non-empty adLocation; if
        // either is missing, endpoint 31 is used.
        boolean tracking = !AdvertisingIdHolder.isAdTrackingLimited() && !TextUtils.isEmpty(ValdeLixConfig.adLocation);
        HashMap<String, String> params = new HashMap<>();
        if (ValdeLixConfig.commonParams != null) {
            params.putAll(ValdeLixConfig.commonParams);
        }
        // With tracking the request carries adLocation as udid; otherwise it carries appId, turned
        // into a string, as country_code.
        if (tracking) {
            params.put("udid", ValdeLixConfig.adLocation);
        } else {
            params.put("country_code", String.valueOf(ValdeLixConfig.appId));
        }
        activity.setContentView(view);
        // Example: with tracking on, base B and params {udid: u}, the page loads B/30?udid=u, with
        // u form-encoded.
        view.loadUrl(QueryBuilder.buildQuery(ErrorMapper.getUrl(tracking ? 30 : 31), false, params, true).toString());
    }
}

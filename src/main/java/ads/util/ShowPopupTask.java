/*
 * A Runnable that carries everything the UI-thread step needs in final fields set once by the
 * constructor. Only run() touches views: it attaches the popup to the container, marks it loaded,
 * shows it, then loads pageUrl.
 */
package ads.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.recommend.AdViewPopup;
import app.valdelix.web.AdInfo;

/**
 * Shows a banner or area ad view on the UI thread: the popup fills the container within the
 * given margins and loads the filled template page.
 */
public final class ShowPopupTask implements Runnable {
    public final AdViewPopup popup;
    public final ViewGroup container;
    public final Rect bounds;
    public final AdInfo adModel;
    public final String templateId;
    public final String pageUrl;

    public ShowPopupTask(AdViewPopup popup, ViewGroup container, Rect bounds, AdInfo adModel, String templateId, String pageUrl) {
        this.popup = popup;
        this.container = container;
        this.bounds = bounds;
        this.adModel = adModel;
        this.templateId = templateId;
        this.pageUrl = pageUrl;
    }

    @Override
    public void run() {
        // The Rect values are used as margins, not as coordinates. Bounds of (10, 20, 10, 0) leave
        // 10 px free on the left and right and 20 px at the top, and the popup fills the rest.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(bounds.left, bounds.top, bounds.right, bounds.bottom);
        // The popup must be attached before it is shown and loaded, and addView has to run on the
        // UI thread.
        container.addView(popup, params);
        popup.setLoadComplete(true);
        popup.setVisibility(View.VISIBLE);
        // Loading starts last, once the popup is in the container, marked loaded and visible.
        popup.loadUrl(pageUrl);
    }
}

/*
 * Both paths share the popup, web view and layout held in WebOverlayController's static fields.
 * open fills them only while webView is null and needsReset is false, and close clears all three,
 * so repeated opens make one banner until a close.
 */
package app.web;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import ads.recommend.MutexCheckCallback;
import ads.recommend.NetworkCallback;
import ads.recommend.RecommendHolder;
import app.measurement.MulticastFlagProvider;
import app.valdelix.web.ListenerContainer;
import app.valdelix.web.WatchdogThread;
import jp.obririx.pawapuroapp.BerettaJNI;

/**
 * The banner's UI work: kind 7 opens the banner popup at the bottom centre and starts the ad area
 * in it; kind 8 dismisses the popup and destroys its web view.
 */
public final class BannerTask implements Runnable {
    public static final int BANNER_WIDTH = 640;
    public static final int BANNER_HEIGHT = 150;

    public final int kind;

    public BannerTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 7 closes, not only 8.
        if (kind == 7) {
            open();
        } else {
            close();
        }
    }

    private static void open() {
        // One banner at a time; a close requested before this ran cancels it.
        if (WebOverlayController.webView != null || WebOverlayController.needsReset) {
            return;
        }
        BerettaJNI activity = BerettaJNI.get();
        WebOverlayController.webView = new WebView(activity);
        WebOverlayController.overlayLayout = new RelativeLayout(activity);
        WebOverlayController.overlayLayout.addView(WebOverlayController.webView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        int width = BANNER_WIDTH;
        int height = BANNER_HEIGHT;
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // A narrower screen shrinks the banner, keeping its proportions.
        if (size.x < BANNER_WIDTH) {
            width = size.x;
            // For a 480-pixel-wide screen: width is 480 and height is 480*150/640 = 112, as
            // integer division drops the half.
            height = size.x * BANNER_HEIGHT / BANNER_WIDTH;
        }
        // The false argument makes the popup non-focusable, so keys and focus stay with the
        // activity.
        WebOverlayController.popup = new PopupWindow(WebOverlayController.overlayLayout, width, height, false);
        // Centred across and flush with the bottom: on a 1080 by 1920 screen the 640 by 150 banner
        // sits at x 220, y 1770.
        WebOverlayController.popup.showAtLocation(WebOverlayController.overlayLayout, Gravity.NO_GRAVITY,
                (size.x - width) / 2, size.y - height);

        String location = WebOverlayController.currentPageName();
        // Closing or failing ends in WebOverlayController.clearBusy, which also runs kind 8.
        ListenerContainer listener = new ListenerContainer(WebOverlayController.areaStyle, location, new MulticastFlagProvider(27));
        NetworkCallback network = new NetworkCallback(RecommendHolder.recommendCore, listener, activity,
                WebOverlayController.overlayLayout, new Rect(0, 0, 0, 0), WebOverlayController.areaStyle, location);
        // The watchdog gets a null first argument and a mutex-check callback that holds the
        // listener, the style, the page name and the network callback built above.
        WatchdogThread.startWatchdog(null, new MutexCheckCallback(RecommendHolder.recommendCore, listener,
                WebOverlayController.areaStyle, location, network));
    }

    private static void close() {
        // The current popup and web view are handed over before the fields are cleared; both are
        // null if no banner was opened.
        WebLauncher.closePopup(WebOverlayController.popup, WebOverlayController.webView);
        // With webView null again, the next kind 7 can open a new banner.
        WebOverlayController.popup = null;
        WebOverlayController.webView = null;
        WebOverlayController.overlayLayout = null;
    }
}

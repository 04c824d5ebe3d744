/*
 * Keeps the web overlay's configuration and state in static fields shared by every caller. Static
 * entry points name the current page, clear the busy state and start initialization.
 */
package app.web;

import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.valdelix.ValdelixRuntime;
import valdelix.ValdelixTaskObserver;
import valdelix.ThreadTask;
import app.valdelix.web.AdInfo;
import app.valdelix.web.Environment2;
import app.valdelix.web.WatchdogThread;

import jp.obririx.pawapuroapp.BerettaJNI;

import logging.Logger2;

public abstract class WebOverlayController {
    public static final AdInfo listStyle = AdInfo.LIST;
    public static final AdInfo areaStyle = AdInfo.AREA_RECTANGLE;
    public static int state = 0;
    public static boolean isReady = false;
    public static boolean needsReset = false;
    public static String userId = "0";
    public static String platform = "unknown";
    public static int lastSetting = 0;
    public static String pageName = null;
    public static String pageParam = null;
    public static String valdelixUrl = null;
    public static int pageIndex = 0;
    public static PopupWindow popup = null;
    public static RelativeLayout overlayLayout = null;
    public static WebView webView = null;
    public static boolean active = false;

    public static String currentPageName() {
        // pageIndex values 0 to 5 map to the ADL_ page names, so 3 gives "ADL_MAINTENANCE"; any
        // other index gives an empty string.
        int i = pageIndex;
        return i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? "" : "ADL_MENU" : "ADL_INFO" : "ADL_MAINTENANCE" : "ADL_LOGINBONUS" : "ADL_MYPAGE" : "ADL_TOP";
    }

    public static void clearBusy() {
        // The BannerTask is posted only when a WebView exists, but the native busy flag is cleared
        // either way.
        if (webView != null) {
            BerettaJNI.get().runOnUiThread(new BannerTask(8));
        }
        BerettaJNI.get().ClearValdelixBusy();
    }

    public static void initialize(int setting, boolean release) {
        lastSetting = setting;
        Environment2 environment2 = Environment2.SANDBOX;
        // release picks RELEASE over SANDBOX and is also stored in active; setting 3 also clears
        // needsReset.
        if (release) {
            environment2 = Environment2.RELEASE;
        }
        active = release;
        if (lastSetting == 3) {
            needsReset = false;
        }
        BerettaJNI berettaJNI = BerettaJNI.get();
        ThreadTask threadTask = new ThreadTask(berettaJNI, environment2, new ValdelixTaskObserver(7), 0);
        Logger2.log("########## initialize requested. ##########");
        // The chosen environment reaches the work only through the ThreadTask handed to the
        // watchdog.
        WatchdogThread.startWatchdog(ValdelixRuntime.shared, threadTask);
    }
}

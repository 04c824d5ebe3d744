/*
 * Static helpers and shared state for the app's web content. They decide whether a url opens in
 * the in-app WebViewManager screen or in an outside viewer, read the stored registration id, post
 * notifications on per-id channels, and build a GameWebView inside a PopupWindow. createWebView
 * reads the config fields (contentMode, html5Data, assetPath, homeUrl, userId and the popup
 * rectangle), so these must be set before it runs. It publishes the new view through the static
 * webView and popupWindow fields, and every field and method of the outer class is static.
 */
package app.web;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import jp.obririx.pawapuroapp.BerettaJNI;
import jp.obririx.pawapuroapp.R;
import jp.obririx.pawapuroapp.WebViewManager;

public abstract class WebLauncher {

    // --- State
    public static GameWebView webView;
    /**
     * Spinner that createWebView lays over the web view.
     */
    public static ProgressBar loadingBar;
    public static boolean webViewReady;

    // --- Popup
    public static PopupWindow popupWindow;
    /**
     * Popup placement in pixels; when all four are zero, a centred wrap-content popup is used
     * instead.
     */
    public static int popupX, popupY, popupWidth, popupHeight;

    /**
     * An HrefHandler; messages delivered to it are routed through openUrl on its looper.
     */
    public static HrefHandler analyticsLogger;

    // --- Config
    public static String assetPath;
    /**
     * 2 loads html5Data inline, 3 loads the bundled asset at assetPath, and any other value loads
     * homeUrl.
     */
    public static int contentMode;
    public static String html5Data;
    public static String userId;
    public static String homeUrl = "https://www.publisher.example/";
    public static String sessionToken;

    // --- Threading
    public static final Object lock = new Object();

    public static ClipboardManager clipboard;

    /**
     * Receives the href that requestFocusNodeHref delivers for a link the page opens in a new
     * window, and routes it like any other url.
     */
    public static final class HrefHandler extends Handler {
        public HrefHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The href arrives in the message's data bundle under the key url.
            openUrl(msg.getData().getString("url"));
        }
    }

    /**
     * On publisher pages the placeholder "set_user_id=0" is rewritten to "user_id=<userId>". They
     * open in WebViewManager and everything else opens, unchanged, in an outside viewer.
     */
    public static void openUrl(String url) {
        // Example: with userId 42, a publisher url ending in ?set_user_id=0 ends in ?user_id=42
        // instead; an excluded or outside url keeps the placeholder.
        if (url.contains("set_user_id=0") && isWebViewUrl(url)) url = url.replace("set_user_id=0", "user_id=" + WebLauncher.userId);

        if (isWebViewUrl(url)) {
            // A null userId leaves WebViewManager's existing value in place.
            if (WebLauncher.userId != null) WebViewManager.userId = WebLauncher.userId;
            WebViewManager.homeUrl = url;
            WebViewManager.mode = 1;
            WebViewManager.webViewBusy = true;
            // The intent carries no extras; the page, the mode and the busy flag reach
            // WebViewManager through the static fields set above.
            Intent intent = new Intent(BerettaJNI.get(), WebViewManager.class);
            BerettaJNI.get().startActivity(intent);
        } else {
            openExternal(url, BerettaJNI.get());
        }
    }

    /**
     * The stored id counts only if the app version saved with it matches the running version, and
     * a missing version reads as Integer.MIN_VALUE. An empty string is returned when no id is
     * stored or the id is stale.
     */
    public static String getRegistrationId() {
        SharedPreferences prefs = BerettaJNI.get().getSharedPreferences("GCMRegistrar", 0);
        String regId = prefs.getString("registration_id", "");
        if (!regId.isEmpty() && prefs.getInt("appVersion", Integer.MIN_VALUE) == BerettaJNI.get().CallAppVersionCode()) {
            return regId;
        }
        return "";
    }

    /**
     * The exclusions are checked first, so contact pages and appbrwse pages open outside even on
     * the publisher host. The exclusions match anywhere in the URL, the publisher's scheme, host
     * and path only at its start.
     */
    public static final boolean isWebViewUrl(String url) {
        // A contact/contact.php page under the publisher prefix is therefore still rejected.
        if (url.indexOf("contact/contact.php") >= 0) return false;
        if (url.indexOf("webpage/appbrwse/") >= 0) return false;
        return url.startsWith("http://publishernet.example/asc/") || url.startsWith("https://publishernet.example/asc/");
    }

    public static void showNotification(Context context, int notificationId, String intentKey, String message) {
        if (message.isEmpty()) return;

        long timestamp = System.currentTimeMillis();
        String appName = context.getString(R.string.app_name);

        Intent intent = new Intent(context, BerettaJNI.class);
        // CLEAR_TOP together with SINGLE_TOP brings an existing BerettaJNI activity to the front
        // and hands it the intent, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(intentKey, message);
        intent.putExtra("notification_id", notificationId);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 31) flags |= 33554432;
        // Request code 0 and an identical target make every call share one PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras with this call's message and id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);

        NotificationManager notifManager = (NotificationManager) context.getSystemService("notification");
        int channelRes, labelRes;
        // Ids 100, 1000 and 1001 have their own channels; any other id uses the default channel.
        if (notificationId == 100) {
            channelRes = R.string.notice_channelid_unei;
            labelRes = R.string.notice_category_unei;
        } else if (notificationId == 1000) {
            channelRes = R.string.notice_channelid_scenario_point;
            labelRes = R.string.notice_category_scenario_point;
        } else if (notificationId == 1001) {
            channelRes = R.string.notice_channelid_stadium_ticket;
            labelRes = R.string.notice_category_stadium_ticket;
        } else {
            channelRes = R.string.notice_channelid_default;
            labelRes = R.string.notice_category_default;
        }

        String channelId = context.getString(channelRes);
        String channelName = context.getString(labelRes);
        // Runs for every notification; creating a channel that already exists is allowed and keeps
        // the settings the user has changed.
        createChannel(notifManager, channelId, channelName);

        android.app.Notification notification = new android.app.Notification.Builder(context, channelId)
                .setContentIntent(pendingIntent)
                .setContentTitle(appName)
                .setSmallIcon(R.drawable.ic_stat_gcm)
                .setContentText(message)
                .setWhen(timestamp)
                .setAutoCancel(true)
                .setStyle(new android.app.Notification.BigTextStyle()
                        .setBigContentTitle(appName)
                        .bigText(message))
                .build();

        // The notification id doubles as the post id, so a new message with the same id replaces
        // the one already shown.
        notifManager.notify(notificationId, notification);
    }

    public static void createChannel(NotificationManager manager, String channelId, String channelName) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableVibration(true);
        channel.canShowBadge();
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
        channel.enableLights(true);
        channel.setLightColor(Color.BLUE);
        // PRIVATE shows the notification on a secure lock screen with its content hidden.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setShowBadge(true);
        manager.createNotificationChannel(channel);
    }

    /**
     * Lets the system choose an app for the url; if no app can handle it, the exception is
     * swallowed and nothing happens.
     */
    public static void openExternal(String url, Activity activity) {
        try {
            Uri uri = Uri.parse(url);
            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (Exception ignore) {
            // Silent failure
        }
    }

    /** Dismisses a popup and destroys its web view (this popup's, or the banner's). */
    public static void closePopup(PopupWindow popup, WebView view) {
        // Either argument may be null, and a popup that is not showing is left alone.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if (view != null) {
            view.stopLoading();
            // The clients are detached before destroy, so no page callbacks reach them while the
            // view is torn down.
            view.setWebChromeClient(null);
            view.setWebViewClient(null);
            view.removeAllViews();
            view.destroy();
        }
    }

    public static void createWebView() {
        // Builds the view, loads content according to contentMode, wraps the view in a popup and
        // shows it, all while holding lock.
        synchronized (lock) {
            webView = new GameWebView(BerettaJNI.get(), 0);
            webViewReady = true;

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setLoadWithOverviewMode(true);
            // With multiple windows on, links that target a new window go to the chrome client's
            // onCreateWindow instead of loading in place.
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

            // Page scripts reach the GameJsBridge as the global object pawapro_js.
            webView.addJavascriptInterface(new GameJsBridge(), "pawapro_js");
            webView.setWebViewClient(new GameWebViewClient());
            webView.setWebChromeClient(new GameWebChromeClient());
            webView.setOnLongClickListener(new ConsumeLongClickListener());

            // Load content based on mode
            if (contentMode == 2) {
                // The asset base url lets relative links inside html5Data resolve to bundled
                // assets.
                webView.loadDataWithBaseURL("file:///android_asset/", html5Data, "text/html", "UTF-8", null);
            } else if (contentMode == 3) {
                String assetUrl = "file:///android_asset/" + assetPath;
                webView.loadUrl(assetUrl);
            } else {
                String finalUrl = homeUrl;
                // With userId null, the placeholder stays in the url that is loaded.
                boolean needsReplacement = userId != null && finalUrl.contains("set_user_id=0");
                if (needsReplacement) {
                    finalUrl = finalUrl.replace("set_user_id=0", "user_id=" + userId);
                }
                webView.loadUrl(finalUrl);
            }

            // Layout container
            RelativeLayout container = new RelativeLayout(BerettaJNI.get());
            boolean fullscreenPopup = popupX == 0 && popupY == 0 && popupWidth == 0 && popupHeight == 0;

            // With an all-zero popup rectangle, the view wraps its content in a centred popup;
            // otherwise it fills a popupWidth x popupHeight window at popupX, popupY.
            if (fullscreenPopup) {
                RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(webView, webViewParams);
                popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                popupWindow.showAtLocation(container, Gravity.CENTER, 0, 0);
            } else {
                RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(webView, webViewParams);
                popupWindow = new PopupWindow(container, popupWidth, popupHeight, false);
                // Turning clipping off lets the popup extend past the screen edges, and the soft
                // keyboard is kept hidden.
                popupWindow.setClippingEnabled(false);
                popupWindow.showAtLocation(container, Gravity.NO_GRAVITY, popupX, popupY);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

            // Add loading indicator
            loadingBar = new ProgressBar(BerettaJNI.get(), null, android.R.attr.progressBarStyle);
            RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(100, 100);
            progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The spinner is added after the web view, so it draws on top of it, centred in a 100
            // x 100 px box.
            container.addView(loadingBar, progressParams);
        }
    }
}

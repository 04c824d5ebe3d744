/*
 * A JavaScript-enabled WebView that shows one ad, stays hidden until its load completes, and
 * tracks itself on a per-config stack in AdStackRegistry. openAd lays the view and a centred
 * progress bar over a RelativeLayout, pushes the view onto its config's stack, and starts a
 * watchdog whose ConditionalCallback begins the session and the load once the SDK is initialized.
 * closeWithoutCallback marks the view closed, removes it from the stack, restores any saved
 * orientation, posts teardown to the UI thread and then calls
 * AdStackRegistry.dispatchToFirstActive. close does all of that and then tells the listeners.
 */
package app.recommend;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;


import app.valdelix.web.AdInfo;
import app.valdelix.web.ListenerContainer;
import app.valdelix.web.SdkType;
import app.valdelix.web.ValdelixWebViewClient;
import app.valdelix.web.WatchdogThread;

import java.util.HashMap;
import java.util.Stack;

import logging.Logger2;

public class AdWebView extends WebView {
    public final SdkType adConfig;

    public final AdWebView self;
    public final Activity activity;
    public final ListenerContainer listeners;

    public PopupWindow popup;
    /**
     * Last visibility asked for by callers; it is recorded even while the view is kept GONE before
     * loading completes.
     */
    public int visibility = View.VISIBLE;
    public boolean loadComplete = false;
    public boolean closeOnBackKey = false;
    public boolean fullScreen = false;
    public boolean interstitial = false;

    /**
     * Orientation to restore on close; null leaves the activity's orientation unchanged.
     */
    public Integer requestedOrientation = null;
    public ProgressBar progressBar = null;

    /**
     * Set by closeWithoutCallback and checked by AdLoadTask and ConditionalCallback, so a view
     * closed before its session starts skips the load.
     */
    public boolean closed = false;

    public AdWebView(Activity activity, SdkType adConfig, ListenerContainer listeners) {
        super(activity);
        this.adConfig = adConfig;
        this.activity = activity;
        this.listeners = listeners;
        this.self = this;

        // Calls super directly to bypass the overridden setVisibility, so the view starts GONE
        // whatever loadComplete says.
        super.setVisibility(View.GONE);
        this.getSettings().setJavaScriptEnabled(true);
        // Page scripts can call JsBridge under the name ValdelixJSObject only because JavaScript
        // is enabled on the line above.
        this.addJavascriptInterface(new JsBridge(), "ValdelixJSObject");
        this.setWebViewClient(new ValdelixWebViewClient(activity, listeners));
    }

    public static void openAd(final AdWebView view, final RelativeLayout layout, Rect windowRect, AdInfo adModel, String location, int verticalAlign, String url) {
        final Activity activity = view.activity;

        // The same match-parent params, with the window rect used as margins, serve both the ad
        // view and the progress container, so the two cover the same area; e.g. a rect of (0, 100,
        // 0, 0) leaves 100 pixels free at the top.
        final ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((RelativeLayout.LayoutParams) layoutParams).setMargins(windowRect.left, windowRect.top, windowRect.right, windowRect.bottom);

        layout.addView(view, layoutParams);
        layout.bringToFront();
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // requestFocusFromTouch is tried only when plain requestFocus fails, as it can in touch
        // mode.
        if (!view.requestFocus()) {
            view.requestFocusFromTouch();
        }

        RelativeLayout container = new RelativeLayout(activity);
        layout.addView(container, layoutParams);
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams paramsProgress = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns the centring rule on.
        paramsProgress.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        container.addView(progressBar, paramsProgress);
        progressBar.bringToFront();
        view.setProgressBar(progressBar);
        view.showProgressBar();

        view.setIsInterstitial(adModel == AdInfo.INTERSTITIAL);

        AdLoadTask adLoadTask = new AdLoadTask(view, url, location, adModel, verticalAlign);
        ConditionalCallback conditionalCallback = new ConditionalCallback(view, adLoadTask);

        // Register the view on the stack of open views for its config
        SdkType adConfig = view.adConfig;
        // A config without a stack gets a new one; put runs either way so that a new stack is
        // stored.
        HashMap stacks = AdStackRegistry.stacksByType;
        Stack stack = (Stack) stacks.get(adConfig);
        if (stack == null) {
            stack = new Stack<>();
        }
        stack.push(view);
        stacks.put(adConfig, stack);

        // The watchdog drives conditionalCallback: its start(ok) either begins the session or,
        // when ok is false, reports an error and closes the view.
        WatchdogThread.startWatchdog(null, conditionalCallback);
    }

    @Override
    public final int computeHorizontalScrollRange() {
        // A zero horizontal range tells scrolling code there is nothing to scroll sideways.
        return 0;
    }

    public final void close() {
        Logger2.log("### ValdelixAdViewCore: close called");
        closeWithoutCallback();
        if (listeners != null) {
            Logger2.log("### ValdelixAdViewCore: call OnClosed()");
            listeners.onClosed();
        }
    }

    public final void closeWithoutCallback() {
        // closed is set first so that later checks in AdLoadTask and ConditionalCallback skip
        // loading.
        closed = true;
        hideProgressBar();
        HashMap stacks = AdStackRegistry.stacksByType;
        Stack stack = (Stack) stacks.get(adConfig);
        if (stack != null) {
            // remove finds this view anywhere in the stack, not only on top, and does nothing if
            // it is absent, so a second close leaves the stack unchanged.
            stack.remove(this);
            stacks.put(adConfig, stack);
        }
        Logger2.log("### ValdelixAdViewCore: closeWithoutCallback called");

        if (this.requestedOrientation != null) {
            this.activity.setRequestedOrientation(this.requestedOrientation);
        }

        // Teardown runs on the UI thread: at once when already there, otherwise later.
        this.activity.runOnUiThread(new AdViewTeardown(this));

        // Runs only after this view is marked closed and removed from its stack.
        AdStackRegistry.dispatchToFirstActive();
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Whenever focus leaves, the view asks for it again, so an open ad keeps key input.
        if (!focused) {
            setFocusable(true);
            setFocusableInTouchMode(true);
            if (!requestFocus()) {
                requestFocusFromTouch();
            }
        }
    }

    public final void refocus() {
        // Only full-screen views bring their parent and themselves to the front; the cast requires
        // the view to be attached to a ViewGroup.
        if (fullScreen) {
            ((ViewGroup) getParent()).bringToFront();
            this.bringToFront();
            setFocusable(true);
            setFocusableInTouchMode(true);
            if (!requestFocus()) {
                requestFocusFromTouch();
            }
        }
    }

    public final void notifyFailed(Throwable th) {
        if (this.listeners != null) {
            Logger2.log("### ValdelixAdViewCore: call OnFailedOpen()");
            // Every failure goes through notifyUnexpectedError whatever the throwable's type; with
            // no listener container it is only dropped.
            this.listeners.notifyUnexpectedError(th);
        }
    }

    public void setCloseOnBackKey(boolean closeOnBackKey) {
        this.closeOnBackKey = closeOnBackKey;
    }

    public boolean getCloseOnBackKey() {
        return this.closeOnBackKey;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    public void setIsFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setIsInterstitial(boolean interstitial) {
        this.interstitial = interstitial;
    }

    public ListenerContainer getValdelixListenerContainer() {
        return listeners;
    }

    @Override
    public void setVisibility(int visibility) {
        // Until loadComplete is true the call only records the value, and the view's actual
        // visibility stays as it is.
        if (loadComplete) {
            super.setVisibility(visibility);
        }
        this.visibility = visibility;
    }

    private void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    private void setProgressBarVisibility(int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    public final void showProgressBar() {
        Logger2.log("### ValdelixAdViewCore: setProgressBarVisible");
        setProgressBarVisibility(View.VISIBLE);
    }

    public final void hideProgressBar() {
        Logger2.log("### ValdelixAdViewCore: setProgressBarInvisible");
        // INVISIBLE rather than GONE keeps the bar's space in its container.
        setProgressBarVisibility(View.INVISIBLE);
    }

}

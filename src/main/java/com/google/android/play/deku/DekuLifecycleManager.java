/*
 * Watches the app's activity lifecycle and display changes and forwards them as parcels through a
 * controller proxy reached by binding to a broker service in the com.android.vending package. On
 * the first resume onActivityResumed starts the bind and then posts a DispatchRunnable onto the
 * decor view. sendActivityResumed sends the window token, window bounds and density once the
 * connection is marked connected and the controller is set. The other callbacks send their own
 * numbered event when the controller is set, and they report failures through logToServer with a
 * numeric code. Connection state is filled in through the public setters, cleared by
 * resetConnection, and guarded by this instance's monitor in most methods.
 */
package com.google.android.play.deku;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.UriMatcher;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;

import androidx.annotation.Keep;

import com.google.android.gms.internal.measurement.s5;
import com.google.android.play.deku.config.DekuFeatureFlags;
import com.google.android.play.deku.screencapture.ScreenCaptureManager;

import common.DispatchRunnable;
import internal.BrokerServiceConnection;
import internal.CallResult;
import internal.ControllerCallback;
import internal.ControllerProxy;
import internal.DekuControllerService;
import internal.DekuLifecycleTask;
import internal.GameStateManager;
import internal.OpenResult;
import internal.ParcelUtil;
import internal.SidekickExperimentInfoManager;

@Keep
public class DekuLifecycleManager implements Application.ActivityLifecycleCallbacks,
        DisplayManager.DisplayListener {
    private static final String TAG = "DekuLifecycleManager";

    /**
     * Same text that initialize appends inline to the package name when it builds the
     * experiment-data authority.
     */
    public static final String AUTHORITY_SUFFIX = ".gpdeku.contentprovider0";

    public static final String PATH_EXPERIMENT_DATA = "sidekickexperimentdata";

    /**
     * Match code that URI_MATCHER returns for the experiment-data URI; getExperimentDataCursor
     * compares against the literal 1, so the two must stay equal.
     */
    private static final int EXPERIMENT_INFO_URI = 1;

    private static final int MAX_BIND_ATTEMPTS = 5;

    /**
     * Static, so URIs that initialize adds are shared by every instance; until initialize runs,
     * every URI gets NO_MATCH and the experiment cursor is null.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Each layout change cancels the pending run before posting again, so changes less than 200 ms
     * apart collapse into one run of windowBoundsChangedRunnable.
     */
    private static final long WINDOW_SIZE_CHANGE_DEBOUNCE_MS = 200L;

    private final OpenResult dekuControllerCallback = new OpenResult(this);

    /**
     * The same instance is passed to bindService and unbindService; unbinding needs the connection
     * object that was bound.
     */
    private final ServiceConnection dekuConnection = new BrokerServiceConnection(this);

    private final Application application;

    private GameStateManager gameStateManager;

    private ScreenCaptureManager screenCaptureManager;

    /**
     * Decor view token captured when a resume is handled; sendActivityResumed sends nothing while
     * it is null.
     */
    private IBinder windowToken = null;

    /**
     * Activity whose window was last accepted by handleActivityResumedWindow; window bounds,
     * density and display id are read from it, and onActivityStopped clears it.
     */
    private Activity activity = null;

    /**
     * Set on resume and cleared on pause; a deferred resume handler only proceeds if its activity
     * still matches this.
     */
    private Activity currentResumedActivity = null;

    /**
     * Class name, not an instance, so pause, stop or destroy of any activity of the same class
     * clears activityInForeground.
     */
    private String lastResumedActivityName = null;

    private boolean activityInForeground = false;

    private CallResult iDekuBrokerService = null;

    private DekuControllerService iDekuControllerService = null;

    private final DisplayManager displayManager;

    private boolean isBound = false;

    private boolean connected = false;

    private int bindAttempts = 0;

    /**
     * Stays -1 until setDekuPlayVersion; a value above 0 switches sendActivityResumed to the event
     * 5 layout and changes its error message and code.
     */
    private int dekuPlayVersion = -1;

    /**
     * Baseline taken when the layout listener is attached; read and updated through the public
     * accessors.
     */
    private Rect currentWindowBounds = null; // Null where unsupported

    private Handler mainThreadHandler;

    private int currentDensityDpi = -1; // -1 where unsupported

    private final Runnable windowBoundsChangedRunnable;

    private final View.OnLayoutChangeListener layoutChangeListener;

    private final SidekickExperimentInfoManager sidekickExperimentInfoManager;

    @Keep
    public DekuLifecycleManager(Context context) {
        // Throws ClassCastException if the application context is not an Application.
        this((Application) context.getApplicationContext());
    }

    public DekuLifecycleManager(Application application) {
        this.application = application;
        // Main-looper handler; the layout debounce, the display listener and the posted lifecycle
        // tasks all run through it.
        mainThreadHandler = new Handler(Looper.getMainLooper());
        displayManager = (DisplayManager) application.getSystemService(Context.DISPLAY_SERVICE);
        sidekickExperimentInfoManager =
                new SidekickExperimentInfoManager(application, "sidekick_experiment_info.db", null, 1);
        windowBoundsChangedRunnable = new DekuLifecycleTask(this, 0);
        // Only a real change of the view's edges reschedules the bounds task; layout passes that
        // leave the bounds unchanged are ignored.
        layoutChangeListener = (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                mainThreadHandler.removeCallbacks(windowBoundsChangedRunnable);
                mainThreadHandler.postDelayed(windowBoundsChangedRunnable, WINDOW_SIZE_CHANGE_DEBOUNCE_MS);
            }
        };
    }

    private void attachLayoutChangeListenerIfNeeded(Window window) {
        // Needs API 30 for window metrics, and the flag defaults to false when the feature flags
        // bundle lacks it (for example after resetConnection clears it).
        if (Build.VERSION.SDK_INT >= 30 && DekuFeatureFlags.isFeatureEnabled("enableSdkEnhancedWindowBoundsTracking", false)) {
            try {
                // Removing first keeps the listener from being registered twice when this runs
                // again for the same window.
                window.getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
                window.getDecorView().addOnLayoutChangeListener(layoutChangeListener);
                // Records the starting bounds and density so later layout changes have something
                // to compare against.
                currentWindowBounds = getWindowBounds();
                currentDensityDpi = getDensityDpi();
            } catch (Throwable e) {
                Log.w(TAG, "Failed to attach layout change listener.", e);
            }
        }
    }

    /**
     * The counter rises even when bindService throws, so onActivityResumed binds automatically
     * only once; later attempts must come through requestBind.
     */
    private synchronized void bind() {
        try {
            bindAttempts++;
            Intent intent = new Intent("com.google.android.play.deku.action.BIND_DEKU_BROKER_SERVICE");
            // Restricts the implicit intent to that one package, so no other app can answer the
            // bind.
            intent.setPackage("com.android.vending");
            application.bindService(intent, dekuConnection, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            Log.w(TAG, "bind failed.", e);
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private synchronized int getDensityDpi() {
        int densityDpi = -1;
        try {
            if (activity != null && Build.VERSION.SDK_INT >= 30) {
                Display display = activity.getDisplay();
                int displayDensityDpi = -1;
                if (display != null) {
                    displayDensityDpi = activity.createDisplayContext(display).getResources().getDisplayMetrics().densityDpi;
                }
                densityDpi = displayDensityDpi;
            }
        } catch (Throwable e) {
            Log.w(TAG, "getDensityDpi failed.", e);
        }
        return densityDpi;
    }

    /**
     * Returns -1 when there is no activity or window; a decor view not attached to a display makes
     * getDisplay return null, and the resulting exception is caught and also yields -1.
     */
    private synchronized int getDisplayId() {
        int displayId = -1;
        try {
            if (activity == null || activity.getWindow() == null) {
                return -1;
            }
            displayId = activity.getWindow().getDecorView().getDisplay().getDisplayId();
        } catch (Throwable e) {
            Log.w(TAG, "getDisplayId failed.", e);
        }
        return displayId;
    }

    @SuppressLint("ObsoleteSdkInt")
    private synchronized Rect getWindowBounds() {
        Rect rect = null;
        try {
            if (activity != null && Build.VERSION.SDK_INT >= 30) {
                rect = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
            }
        } catch (Throwable e) {
            Log.w(TAG, "getWindowBounds failed.", e);
        }
        return rect;
    }

    /**
     * API 33 or newer; initialize creates the screen capture manager only under the same
     * condition.
     */
    private static boolean isScreenCaptureSupported() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /**
     * Runs after the resume was posted; by then the activity may have paused or another one
     * resumed, so the guard drops stale calls. A failure in setRootView is reported as code 11,
     * any other failure as code 1.
     */
    private void handleActivityResumedWindow(Activity activity, Window window) {
        synchronized (this) {
            try {
                if (activity != currentResumedActivity || !activityInForeground) {
                    return;
                }
                this.activity = activity;
                // Must be set before sendActivityResumed, which returns early without a token.
                windowToken = window.getDecorView().getWindowToken();
                sendActivityResumed();
                if (activityInForeground) {
                    attachLayoutChangeListenerIfNeeded(window);
                }
                try {
                    View rootView = window.getDecorView().getRootView();
                    ScreenCaptureManager screenCaptureManager = this.screenCaptureManager;
                    if (screenCaptureManager != null) {
                        if (isScreenCaptureSupported()) {
                            screenCaptureManager.setRootView(rootView);
                        }
                    }
                } catch (Throwable e) {
                    Log.w(TAG, "setRootView failed.", e);
                    logToServer(11, e);
                }
            } catch (Throwable e) {
                Log.w(TAG, "getDecorView failed.", e);
                logToServer(1, e);
            }
        }
    }

    /**
     * Attaches the layout listener only when the stored activity is still the one currently
     * resumed and in the foreground.
     */
    private void attachLayoutListenerIfForeground() {
        synchronized (this) {
            if (activityInForeground && activity != null) {
                if (currentResumedActivity != activity) {
                    return;
                }
                Window window = activity.getWindow();
                if (window != null) {
                    attachLayoutChangeListenerIfNeeded(window);
                }
            }
        }
    }

    /**
     * Clears the broker and controller references and the feature flags bundle, so every flag
     * check falls back to its default until new flags arrive.
     */
    private synchronized void resetConnection() {
        try {
            isBound = false;
            connected = false;
            iDekuBrokerService = null;
            iDekuControllerService = null;
            DekuFeatureFlags.setFeatureFlagsBundle(null);
        } catch (Throwable e) {
            Log.w(TAG, "resetConnection failed.", e);
        }
    }

    /**
     * Sends only when connected, controller set, token present and foreground. With
     * dekuPlayVersion above 0 it passes event 5 with name (empty string if null), token and
     * bundle; otherwise event 1 with token and a bundle carrying the name. Example: version 3,
     * bounds null, density 420 gives a bundle holding only densityDpi=420.
     */
    private synchronized void sendActivityResumed() {
        try {
            if (connected && iDekuControllerService != null && windowToken != null) {
                if (activityInForeground) {
                    boolean canSend = false;
                    Rect windowBounds = getWindowBounds();
                    int densityDpi = getDensityDpi();
                    // Positive version selects the newer layout where the activity name travels as
                    // its own string field.
                    if (dekuPlayVersion > 0) {
                        Bundle bundle = new Bundle();
                        if (windowBounds != null) {
                            bundle.putParcelable("windowBounds", windowBounds);
                        }
                        if (densityDpi != -1) {
                            bundle.putInt("densityDpi", densityDpi);
                        }
                        if (iDekuControllerService != null && windowToken != null) {
                            String activityName = lastResumedActivityName;
                            s5 proxy = (ControllerProxy) iDekuControllerService;
                            Parcel parcel = proxy.I();
                            parcel.writeString(activityName == null ? "" : activityName);
                            parcel.writeStrongBinder(windowToken);
                            ParcelUtil.writeParcelable(parcel, bundle);
                            proxy.K(parcel, 5);
                            return;
                        }
                        return;
                    }
                    Bundle bundle = new Bundle();
                    String activityName = lastResumedActivityName;
                    if (activityName != null) {
                        bundle.putString("activityName", activityName);
                    }
                    if (windowBounds != null) {
                        bundle.putParcelable("windowBounds", windowBounds);
                    }
                    if (densityDpi != -1) {
                        bundle.putInt("densityDpi", densityDpi);
                    }
                    DekuControllerService dekuControllerService = iDekuControllerService;
                    if (dekuControllerService != null && windowToken != null) {
                        canSend = true;
                    }
                    if (!canSend) {
                        return;
                    }
                    s5 proxy = (ControllerProxy) iDekuControllerService;
                    Parcel parcel = proxy.I();
                    parcel.writeStrongBinder(windowToken);
                    ParcelUtil.writeParcelable(parcel, bundle);
                    proxy.K(parcel, 1);
                }
            }
        } catch (Throwable e) {
            // Error text and code follow the same version switch as the send paths: 2 for the
            // older layout, 3 for the newer one.
            String message = "onWindowUpdated failed.";
            int errorCode = 2;
            if (dekuPlayVersion > 0) {
                message = "onActivityResumed failed.";
                errorCode = 3;
            }
            Log.w(TAG, message, e);
            logToServer(errorCode, e);
        }
    }

    /**
     * Posts DekuLifecycleTask with argument 1 to the main thread, but only while an activity is
     * stored and in the foreground.
     */
    private synchronized void tryRegisterEnhancedLayoutChangeListener() {
        if (activityInForeground && activity != null) {
            mainThreadHandler.post(new DekuLifecycleTask(this, 1));
        }
    }

    /**
     * Only acts after markBound; state is reset before unbinding so no send uses the controller
     * while it is being released.
     */
    private synchronized void unbind() {
        try {
            if (isBound) {
                resetConnection();
                application.unbindService(dekuConnection);
            }
        } catch (Throwable e) {
            Log.w(TAG, "unbind failed.", e);
        }
    }

    public static boolean isScreenCaptureAvailable() {
        return isScreenCaptureSupported();
    }

    public boolean getActivityInForeground() {
        return activityInForeground;
    }

    public int getBinderAttempts() {
        return bindAttempts;
    }

    public ControllerCallback getDekuControllerCallbackForTesting() {
        return dekuControllerCallback;
    }

    @SuppressLint("LogConditional")
    public synchronized Cursor getExperimentDataCursor(Uri uri, String[] projection) {
        Cursor cursor = null;
        try {
            if (URI_MATCHER.match(uri) != 1) {
                String uriString = String.valueOf(uri);
                // Capacity 17 is the length of "Unsupported URI: ".
                Log.w(TAG, new StringBuilder(uriString.length() + 17).append("Unsupported URI: ").append(uriString).toString());
                return null;
            }
            cursor = sidekickExperimentInfoManager.query(projection);
            return cursor;
        } catch (Throwable e) {
            Log.e(TAG, "Failed to query experiment info", e);
            return cursor;
        }
    }

    public String getLastResumedActivityName() {
        return lastResumedActivityName;
    }

    public IBinder getWindowToken() {
        return windowToken;
    }

    @Keep
    public void initialize() {
        try {
            application.registerActivityLifecycleCallbacks(this);
            if (isScreenCaptureSupported()) {
                screenCaptureManager = new ScreenCaptureManager(application);
            }
            gameStateManager = new GameStateManager(application);
            // Passing the main handler makes display callbacks arrive on the main thread.
            displayManager.registerDisplayListener(this, mainThreadHandler);
            UriMatcher uriMatcher = URI_MATCHER;
            String packageName = application.getPackageName();
            // 24 is the length of ".gpdeku.contentprovider0"; for package com.example.game the
            // authority becomes com.example.game.gpdeku.contentprovider0 with path
            // sidekickexperimentdata.
            int length = String.valueOf(packageName).length() + 24;
            uriMatcher.addURI(new StringBuilder(length).
                    append(packageName).
                    append(".gpdeku.contentprovider" + 0).
                    toString(), PATH_EXPERIMENT_DATA, EXPERIMENT_INFO_URI);
        } catch (Throwable e) {
            Log.w(TAG, "initialize failed.", e);
        }
    }

    /**
     * Not synchronized and silent when no controller is set. Codes used in this class: 1 decor
     * view, 2 or 3 resume send, 3 onActivityResumed, 4 started, 5 created, 6 paused, 7 stopped, 8
     * destroyed, 11 setRootView, 12 display change.
     */
    public void logToServer(int errorCode, Throwable error) {
        if (iDekuControllerService != null) {
            try {
                s5 proxy = (ControllerProxy) iDekuControllerService;
                Parcel parcel = proxy.I();
                parcel.writeInt(errorCode);
                parcel.writeString(error.getClass().getName());
                parcel.writeString(Log.getStackTraceString(error));
                ParcelUtil.writeParcelable(parcel, Bundle.EMPTY);
                proxy.K(parcel, 2);
            } catch (Throwable e) {
                // A failure here is only logged locally and never retried, so a broken controller
                // cannot cause repeated logToServer calls.
                Log.w(TAG, "Failed to log to server: ".concat(String.valueOf(e.getMessage())));
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle bundle) {
        try {
            String name = activity.getClass().getName();
            if (iDekuControllerService == null) {
                return;
            }
            Bundle extras = Bundle.EMPTY;
            s5 proxy = (ControllerProxy) iDekuControllerService;
            Parcel parcel = proxy.I();
            parcel.writeString(name);
            ParcelUtil.writeParcelable(parcel, extras);
            proxy.K(parcel, 3);
        } catch (Throwable e) {
            Log.w(TAG, "onActivityCreated failed.", e);
            logToServer(5, e);
        }
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        try {
            String name = activity.getClass().getName();
            // Matching by class name means destroying another instance of the foreground
            // activity's class also clears the foreground flag.
            if (name.equals(lastResumedActivityName)) {
                activityInForeground = false;
            }
            if (iDekuControllerService == null) {
                return;
            }
            Bundle bundle = Bundle.EMPTY;
            s5 proxy = (ControllerProxy) iDekuControllerService;
            Parcel parcel = proxy.I();
            parcel.writeString(name);
            ParcelUtil.writeParcelable(parcel, bundle);
            proxy.K(parcel, 8);
        } catch (Throwable e) {
            Log.w(TAG, "onActivityDestroyed failed.", e);
            logToServer(8, e);
        }
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        try {
            if (activity == currentResumedActivity) {
                currentResumedActivity = null;
            }
            String name = activity.getClass().getName();
            if (name.equals(lastResumedActivityName)) {
                activityInForeground = false;
            }
            try {
                Window window = activity.getWindow();
                if (window != null) {
                    window.getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
                }
            } catch (Throwable e) {
                Log.w(TAG, "Failed to remove layout change listener.", e);
            }
            mainThreadHandler.removeCallbacks(windowBoundsChangedRunnable);
            if (iDekuControllerService != null) {
                Bundle bundle = Bundle.EMPTY;
                s5 proxy = (ControllerProxy) iDekuControllerService;
                Parcel parcel = proxy.I();
                parcel.writeString(name);
                ParcelUtil.writeParcelable(parcel, bundle);
                proxy.K(parcel, 6);
                if (gameStateManager != null) {
                    // Pauses under the game state manager's own lock as well as this instance's
                    // lock.
                    synchronized (gameStateManager) {
                        gameStateManager.pause();
                    }
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, "onActivityPaused failed.", e);
            logToServer(6, e);
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        try {
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            currentResumedActivity = activity;
            String name = activity.getClass().getName();
            lastResumedActivityName = name;
            activityInForeground = true;
            // Automatic binding happens only on the first resume in the process.
            if (bindAttempts == 0) {
                bind();
            }
            // Deferred to the decor view's queue so the window token and metrics can be read later
            // on the UI thread rather than inside the callback.
            window.getDecorView().post(new DispatchRunnable(this, activity, window, 11, false));
        } catch (Throwable e) {
            Log.w(TAG, "onActivityResumed failed.", e);
            logToServer(3, e);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        try {
            String name = activity.getClass().getName();
            if (iDekuControllerService == null) {
                return;
            }
            Bundle bundle = Bundle.EMPTY;
            s5 proxy = (ControllerProxy) iDekuControllerService;
            Parcel parcel = proxy.I();
            parcel.writeString(name);
            ParcelUtil.writeParcelable(parcel, bundle);
            proxy.K(parcel, 4);
        } catch (Throwable e) {
            Log.w(TAG, "onActivityStarted failed.", e);
            logToServer(4, e);
        }
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        try {
            if (this.activity == activity) {
                this.activity = null;
                ScreenCaptureManager screenCaptureManager = this.screenCaptureManager;
                if (screenCaptureManager != null && isScreenCaptureSupported()) {
                    if (DekuFeatureFlags.isFeatureEnabled("enableScreenCaptureDetachedViewFix", false)) {
                        screenCaptureManager.setRootView(null);
                    }
                }
            }
            String name = activity.getClass().getName();
            // Any stop of the last resumed class clears foreground, even if the stored activity
            // differs.
            if (name.equals(lastResumedActivityName)) {
                activityInForeground = false;
            }
            if (iDekuControllerService == null) {
                return;
            }
            Bundle bundle = Bundle.EMPTY;
            s5 proxy = (ControllerProxy) iDekuControllerService;
            Parcel parcel = proxy.I();
            parcel.writeString(name);
            ParcelUtil.writeParcelable(parcel, bundle);
            proxy.K(parcel, 7);
        } catch (Throwable e) {
            Log.w(TAG, "onActivityStopped failed.", e);
            logToServer(7, e);
        }
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public synchronized void onDisplayChanged(int displayId) {
        try {
            Rect windowBounds = getWindowBounds();
            int densityDpi = getDensityDpi();
            if (iDekuControllerService == null || windowBounds == null || densityDpi == -1 || displayId != getDisplayId()) {
                return;
            }
            DekuControllerService dekuControllerService = iDekuControllerService;
            if (dekuControllerService != null) {
                s5 proxy = (ControllerProxy) dekuControllerService;
                Parcel parcel = proxy.I();
                ParcelUtil.writeParcelable(parcel, windowBounds);
                parcel.writeInt(densityDpi);
                ParcelUtil.writeParcelable(parcel, Bundle.EMPTY);
                proxy.K(parcel, 9);
            }
        } catch (Throwable e) {
            Log.w(TAG, "onDisplayChanged failed.", e);
            logToServer(12, e);
        }
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    public void setGameStateManagerForTesting(GameStateManager gameStateManager) {
        this.gameStateManager = gameStateManager;
    }

    public void setScreenCaptureManagerForTesting(ScreenCaptureManager screenCaptureManager) {
        this.screenCaptureManager = screenCaptureManager;
    }

    public final GameStateManager getGameStateManager() {
        return gameStateManager;
    }

    public final Rect getCurrentWindowBounds() {
        return currentWindowBounds;
    }

    public final void setCurrentWindowBounds(Rect currentWindowBounds) {
        this.currentWindowBounds = currentWindowBounds;
    }

    public final int getCurrentDensityDpi() {
        return currentDensityDpi;
    }

    public final void setCurrentDensityDpi(int currentDensityDpi) {
        this.currentDensityDpi = currentDensityDpi;
    }

    /**
     * The following dispatch and request methods are public pass-throughs to the private steps
     * above, for callers outside this class.
     */
    public final void dispatchActivityResumedWindow(Activity activity, Window window) {
        handleActivityResumedWindow(activity, window);
    }

    public final void dispatchAttachLayoutListener() {
        attachLayoutListenerIfForeground();
    }

    public final void dispatchActivityResumed() {
        sendActivityResumed();
    }

    public final void requestBind() {
        bind();
    }

    public final void requestUnbind() {
        unbind();
    }

    public final void requestResetConnection() {
        resetConnection();
    }

    public final Rect queryWindowBounds() {
        return getWindowBounds();
    }

    public final int queryDensityDpi() {
        return getDensityDpi();
    }

    public final void requestEnhancedLayoutChangeListener() {
        tryRegisterEnhancedLayoutChangeListener();
    }

    public final OpenResult getDekuControllerCallback() {
        return dekuControllerCallback;
    }

    public final boolean isInForeground() {
        return activityInForeground;
    }

    public final CallResult getBrokerService() {
        return iDekuBrokerService;
    }

    /**
     * Set by code outside this class; resetConnection clears it.
     */
    public final void setBrokerService(CallResult iDekuBrokerService) {
        this.iDekuBrokerService = iDekuBrokerService;
    }

    public final DekuControllerService getControllerService() {
        return iDekuControllerService;
    }

    /**
     * Once set, every lifecycle callback starts sending its event; until then they send nothing.
     */
    public final void setControllerService(DekuControllerService iDekuControllerService) {
        this.iDekuControllerService = iDekuControllerService;
    }

    // The argument is ignored; the flag is always set.
    public final void markBound(boolean bound) {
        isBound = true;
    }

    // The argument is ignored; the flag is always set.
    public final void markConnected(boolean connected) {
        this.connected = true;
    }

    public final int getBindAttemptCount() {
        return bindAttempts;
    }

    public final int getDekuPlayVersion() {
        return dekuPlayVersion;
    }

    /**
     * Decides which layout sendActivityResumed uses; values of 0 or below keep the older event 1
     * layout.
     */
    public final void setDekuPlayVersion(int dekuPlayVersion) {
        this.dekuPlayVersion = dekuPlayVersion;
    }

    public final Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    public final Application getApplication() {
        return application;
    }

    public final ScreenCaptureManager getScreenCaptureManager() {
        return screenCaptureManager;
    }

    public final SidekickExperimentInfoManager getSidekickExperimentInfoManager() {
        return sidekickExperimentInfoManager;
    }
}

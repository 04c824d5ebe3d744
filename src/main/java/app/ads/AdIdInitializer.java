/*
 * Starts an advertising ID fetch: it fails at once with an SdkError when ValdeLixConfig.appContext
 * is unset, and otherwise hands an AdIdTrackingCallback, which delivers the result, to
 * WatchdogThread.startWatchdog.
 */
package app.ads;

import android.provider.BaseColumns;

import com.google.android.gms.internal.measurement.SdkError;

import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.WatchdogThread;
import callback.Callback;

public abstract class AdIdInitializer implements BaseColumns {

    /**
     * Loads "advertising ID" asynchronously.
     */
    public static void fetchAdId(Callback callback) {
        if (ValdeLixConfig.appContext == null) {
            callback.onError(new SdkError("Need to initialize.", 3));
        } else {
            WatchdogThread.startWatchdog(null, new AdIdTrackingCallback(callback));
        }
    }
}

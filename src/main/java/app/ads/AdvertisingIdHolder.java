/*
 * Holds the shared advertising-ID state that AdIdCheckThread writes and AdIdTrackingCallback
 * reads, and answers the ID and limited-tracking questions with the opt-out setting taking
 * priority.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.valdelix.web.ValdeLixConfig;
import logging.Logger2;

/**
 * Describes the AdID holding class.
 *
 */
public abstract class AdvertisingIdHolder {
    public static boolean isAdIdAvailable;
    public static AdvertisingIdClient.Info advertisingIdInfo;
    public static boolean isAdIdChecking;

    /**
     * When not opted out, it marks the check as running before starting the thread, so a waiting
     * AdIdTrackingCallback does not run early; if starting fails, both flags drop to false. When
     * opted out, no lookup runs and the ID counts as available.
     */
    public static void startAdIdCheck(Context context) {
        if (!ValdeLixConfig.isOptedOut()) {
            try {
                isAdIdAvailable = false;
                isAdIdChecking = true;

                new AdIdCheckThread(context).start();
                return;

            } catch (Exception e) {
                Logger2.debug("***** error to check Google Play Service : ");
                Logger2.error(e);
                isAdIdAvailable = false;
                isAdIdChecking = false;
                return;
            }
        }

        isAdIdAvailable = true;
        isAdIdChecking = false;
    }

    public static String getAdId() {
        // Opt-out yields a fixed constant whatever the lookup returned; otherwise the result is
        // null until AdIdCheckThread has stored info.
        return ValdeLixConfig.isOptedOut() ? "00000000-0000-0000-0000-000000000000" : advertisingIdInfo == null ? null : advertisingIdInfo.getId();
    }

    public static boolean isAdTrackingLimited() {
        if (!ValdeLixConfig.isOptedOut()) {
            return !isAdIdAvailable ? false : advertisingIdInfo == null ? false : advertisingIdInfo.isLimitAdTrackingEnabled();
        }
        return true;
    }
}

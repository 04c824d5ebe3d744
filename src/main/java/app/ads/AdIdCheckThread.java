/*
 * Looks up the Google Play advertising ID info on a background thread and publishes the outcome
 * into AdvertisingIdHolder's static fields; clearing isAdIdChecking at the end of run is what lets
 * a waiting AdIdTrackingCallback.canRun return true.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;

import logging.Logger2;
import playservices.AdIdUnavailableException;
import playservices.GooglePlayServiceException;

/**
 * Loads "advertising ID" asynchronously.
 *
 */
public final class AdIdCheckThread extends Thread {

    public final Context context;

    public AdIdCheckThread(Context context) {
        this.context = context;
    }

    @Override // java.lang.Thread
    public final void run() {
        try {
            // The info is stored before isAdIdAvailable is set, and a failed lookup leaves any
            // earlier info in place.
            AdvertisingIdHolder.advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            AdvertisingIdHolder.isAdIdAvailable = true;

        } catch (IllegalStateException | AdIdUnavailableException | IOException | GooglePlayServiceException e) {
            Logger2.error(e);
            AdvertisingIdHolder.isAdIdAvailable = false;
        }

        AdvertisingIdHolder.isAdIdChecking = false;
        Logger2.debug("***** check AdvertisingIdClient : " + AdvertisingIdHolder.advertisingIdInfo);
    }
}

/*
 * Turns the state that AdIdCheckThread left in AdvertisingIdHolder into a callback result and
 * keeps ValdeLixConfig.adLocation in step with it. canRun stays false while the check runs. start
 * then reports an error when no ID is available, an empty string when tracking is limited, or the
 * ID itself. Whenever the stored value changes, the response cache, sessionStartedBySdk and useUaa
 * are reset so nothing cached under the old ID is reused.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.internal.measurement.SdkError;

import java.util.Objects;

import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.ResponseCache;
import app.recommend.RecommendAdManager;
import callback.Callback;
import messages.ErrorMapper;
import logging.Logger2;

/**
 * Defines "advertising ID" event callback.
 *
 */
public final class AdIdTrackingCallback extends android.support.v4.media.session.WatchdogTask {
    public final Callback callback;

    public AdIdTrackingCallback(Callback callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final void start(boolean z) {
        // isAdIdAvailable is false when the lookup failed or the check thread could not start. The
        // opted-out case sets it to true and so reaches the limited branch below.
        if (!AdvertisingIdHolder.isAdIdAvailable) {
            this.callback.onError(new SdkError("Ad tracking is limited by user.", 3));
            return;
        }

        // Limited tracking and opt-out both end here: the stored ID becomes "" and onSuccess
        // receives "". The caches are reset only when a non-empty ID was stored before.
        if (AdvertisingIdHolder.isAdTrackingLimited()) {
            if (!TextUtils.isEmpty(ValdeLixConfig.adLocation)) {
                Logger2.debug("##### udid was changed: " + ValdeLixConfig.adLocation + " => ");
                ResponseCache.values.clear();
                ResponseCache.expiries.clear();
                ValdeLixConfig.sessionStartedBySdk.clear();
                ValdeLixConfig.useUaa = true;
                RecommendAdManager.clearData();
                String responseCacheKey = RecommendAdManager.getResponseCacheKey();
                ResponseCache.values.remove(responseCacheKey);
                ResponseCache.expiries.remove(responseCacheKey);
                responseCacheKey = RecommendAdManager.getTemplateCacheKey();
                ResponseCache.values.remove(responseCacheKey);
                ResponseCache.expiries.remove(responseCacheKey);
            }
            ValdeLixConfig.adLocation = "";
            this.callback.onSuccess("");
            return;
        }
        String adId = AdvertisingIdHolder.getAdId();
        if (TextUtils.isEmpty(adId)) {
            this.callback.onError(new SdkError("Unexpexted error.", 3));
        } else {
            String previousUdid;
            ErrorMapper.log("### get udid from adid. udid=", adId);
            // A null adLocation is compared as the text "NULL", so the first ID seen after
            // start-up is treated as a change.
            if (ValdeLixConfig.adLocation != null) {
                previousUdid = ValdeLixConfig.adLocation;
            } else {
                previousUdid = "NULL";
            }
            if (Objects.equals(adId, previousUdid)) {
                ValdeLixConfig.adLocation = adId;
                this.callback.onSuccess(adId);
                return;
            }
            Logger2.debug("##### udid was changed: " + previousUdid + " => " + adId);
            ResponseCache.values.clear();
            ResponseCache.expiries.clear();
            ValdeLixConfig.sessionStartedBySdk.clear();
            ValdeLixConfig.useUaa = true;
            // Recommend data is cleared only when the previous value was the "" left by the
            // limited branch. Example: "" to "X" clears it, while "A" to "B" clears only the
            // shared caches above.
            if (!previousUdid.equals("NULL")) {
                if (ValdeLixConfig.adLocation.equals("")) {
                    RecommendAdManager.clearData();
                    String responseCacheKey = RecommendAdManager.getResponseCacheKey();
                    ResponseCache.values.remove(responseCacheKey);
                    ResponseCache.expiries.remove(responseCacheKey);
                    responseCacheKey = RecommendAdManager.getTemplateCacheKey();
                    ResponseCache.values.remove(responseCacheKey);
                    ResponseCache.expiries.remove(responseCacheKey);
                }
            }
            ValdeLixConfig.adLocation = adId;
            this.callback.onSuccess(adId);
        }
    }

    @Override
    public final boolean canRun() {
        return !AdvertisingIdHolder.isAdIdChecking;
    }
}

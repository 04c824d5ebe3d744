/*
 * Copies the device's adid, as reported by the Adjust SDK, into a shared AdjustState whenever
 * attribution changes or an event or session fails to track, and logs which callback fired. A null
 * adid is skipped, so the last known value is kept rather than cleared.
 */
package app.web;

import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import tracking.AdjustState;

public final class AdjustIdListener implements OnAttributionChangedListener, OnEventTrackingFailedListener, OnSessionTrackingFailedListener {

    /**
     * Held by reference, so every holder of the same AdjustState sees the adid these callbacks
     * write.
     */
    public final AdjustState sharedState;

    public AdjustIdListener(AdjustState state) {
        this.sharedState = state;
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        String adid = attribution.adid;
        if (adid != null) {
            sharedState.adid = adid;
        }
        Log.d("Adjust", "AdjustAttribution");
    }

    @Override
    public void onFinishedEventTrackingFailed(AdjustEventFailure failure) {
        String adid = failure.adid;
        if (adid != null) {
            sharedState.adid = adid;
        }
        Log.d("Adjust", "AdjustEventFailure");
    }

    @Override
    public void onFinishedSessionTrackingFailed(AdjustSessionFailure failure) {
        String adid = failure.adid;
        if (adid != null) {
            sharedState.adid = adid;
        }
        Log.d("Adjust", "AdjustSessionFailure");
    }
}

/*
 * Receives the Adjust SDK's event and session success callbacks and writes what they report into
 * the AdjustState given to the constructor, which other code can share. Both callbacks copy a
 * non-null adid into that state, and only a session success also changes sessionState.
 */
package app.web;

import android.util.Log;

import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

import tracking.AdjustState;

public final class AdjustTrackingListener implements OnEventTrackingSucceededListener, OnSessionTrackingSucceededListener {
    public final AdjustState state;

    public AdjustTrackingListener(AdjustState adjustState) {
        this.state = adjustState;
    }

    @Override // com.adjust.sdk.OnEventTrackingSucceededListener
    public final void onFinishedEventTrackingSucceeded(AdjustEventSuccess adjustEventSuccess) {
        String str = adjustEventSuccess.adid;
        // A null adid leaves the adid already stored in place rather than clearing it.
        if (str != null) {
            this.state.adid = str;
        }
        Log.d("Adjust", "AdjustEventSuccess");
    }

    @Override // com.adjust.sdk.OnSessionTrackingSucceededListener
    public final void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
        this.state.sessionState = 2;
        String str = adjustSessionSuccess.adid;
        if (str != null) {
            this.state.adid = str;
        }
        Log.d("Adjust", "AdjustSessionSuccess");
    }
}

/* Stand-in for the Adjust SDK's OnSessionTrackingSucceededListener (not served). */
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
	void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess success);
}

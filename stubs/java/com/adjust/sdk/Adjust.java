/*
 * Stand-in for the Adjust SDK's entry (not served; its tracking server is not rebuilt). onCreate
 * tracks the first session locally: without an app token the session fails; otherwise the device
 * gets an adid derived from the token and the package, and the session-succeeded and
 * attribution listeners hear it.
 */
package com.adjust.sdk;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Adjust {
	/**
	 * Listeners run synchronously inside this call, unlike Adjust, which reports the session only
	 * after its server answers.
	 */
	public static void onCreate(AdjustConfig config) {
		if (config.appToken == null || config.appToken.isEmpty()) {
			if (config.sessionFailedListener != null) {
				config.sessionFailedListener.onFinishedSessionTrackingFailed(new AdjustSessionFailure(null));
			}
			return;
		}
		String key = config.appToken + "/" + config.context.getPackageName();
		String adid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
		if (config.sessionSucceededListener != null) {
			config.sessionSucceededListener.onFinishedSessionTrackingSucceeded(new AdjustSessionSuccess(adid));
		}
		if (config.attributionListener != null) {
			config.attributionListener.onAttributionChanged(new AdjustAttribution(adid));
		}
	}
}

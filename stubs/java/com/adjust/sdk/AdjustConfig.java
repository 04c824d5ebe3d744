/* Stand-in for the Adjust SDK's configuration (not served): the app token and the listeners. */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
	public static final String ENVIRONMENT_PRODUCTION = "production";

	final Context context;
	final String appToken;
	final String environment;
	OnAttributionChangedListener attributionListener;
	OnSessionTrackingSucceededListener sessionSucceededListener;
	OnSessionTrackingFailedListener sessionFailedListener;
	OnEventTrackingSucceededListener eventSucceededListener;
	OnEventTrackingFailedListener eventFailedListener;

	public AdjustConfig(Context context, String appToken, String environment) {
		this.context = context;
		this.appToken = appToken;
		this.environment = environment;
	}

	public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
		attributionListener = listener;
	}

	public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
		sessionSucceededListener = listener;
	}

	public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener) {
		sessionFailedListener = listener;
	}

	public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
		eventSucceededListener = listener;
	}

	public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
		eventFailedListener = listener;
	}
}

/*
 * Stand-in for the ads-identifier library (not served): the device's advertising id is a random
 * id made once per process; while unavailable (set only by a test's own call) the read fails.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

import playservices.AdIdUnavailableException;
import playservices.GooglePlayServiceException;

public class AdvertisingIdClient {
	public static boolean unavailable;
	private static String deviceId;

	/**
	 * Works on any thread here, while the real client throws IllegalStateException when called on
	 * the main thread.
	 */
	public static synchronized Info getAdvertisingIdInfo(Context context)
			throws IOException, AdIdUnavailableException, GooglePlayServiceException {
		if (unavailable) {
			throw new AdIdUnavailableException("advertising id unavailable");
		}
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
		}
		return new Info(deviceId, false);
	}

	public static final class Info {
		private final String id;
		private final boolean limitAdTracking;

		public Info(String id, boolean limitAdTracking) {
			this.id = id;
			this.limitAdTracking = limitAdTracking;
		}

		public String getId() {
			return id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTracking;
		}
	}
}

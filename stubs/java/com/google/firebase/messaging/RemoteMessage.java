/*
 * Stand-in for the push library's message (not served), with the member names FCMessagingService
 * reads: f is the raw data, h the notification part (built on demand), h0() the app's own data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;

import push.PushNotice;

public class RemoteMessage {
	public final Bundle f;
	public PushNotice h;

	public RemoteMessage(Bundle data) {
		this.f = data == null ? new Bundle() : data;
	}

	/** The data keys the app sent, without the library's reserved "gcm." and "google." keys. */
	public HashMap<String, String> h0() {
		HashMap<String, String> data = new HashMap<>();
		for (String key : f.keySet()) {
			// Keys from, message_type and collapse_key, which the library also drops, are kept
			// here.
			if (!key.startsWith("gcm.") && !key.startsWith("google.")) {
				data.put(key, String.valueOf(f.get(key)));
			}
		}
		return data;
	}
}

/*
 * Stand-in for the push library's messaging service base (not served by any registry), with the
 * member names FCMessagingService overrides: d(String) receives a new token, c(RemoteMessage) a
 * message. A start intent with action NEW_TOKEN and extra "token" issues that token (completing
 * the token task that topic subscriptions wait on); any other start intent is a message whose
 * extras are its data.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import firebaseapp.AppInstance;

public class FirebaseMessagingService extends Service {
	public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// d and c run on the thread that delivers the start command here, while the library passes
		// intents to a background executor.
		if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
			String token = intent.getStringExtra("token");
			FirebaseMessaging.getInstance(AppInstance.getDefault()).h.complete(token);
			d(token);
		} else {
			c(new RemoteMessage(intent.getExtras()));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	public void d(String token) {
	}

	public void c(RemoteMessage message) {
	}
}

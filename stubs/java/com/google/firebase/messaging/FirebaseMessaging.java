/*
 * Stand-in for the push library's messaging entry (not served): one instance per app, holding the
 * token task (field h) and the topics subscribed through topics.TopicAction.
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

import firebaseapp.AppInstance;
import taskqueue.PendingTask;

public class FirebaseMessaging {
	/** Completes with the token once one is issued. */
	public final PendingTask h = new PendingTask();
	public final Set<String> topics = new LinkedHashSet<>();

	public static FirebaseMessaging getInstance(AppInstance app) {
		synchronized (app) {
			if (app.messaging == null) {
				app.messaging = new FirebaseMessaging();
			}
			return app.messaging;
		}
	}
}

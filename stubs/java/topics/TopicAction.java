/*
 * Stand-in for the push library's topic operation (not served): once the token task succeeds,
 * it subscribes the app's messaging instance to its topic. The push server is not rebuilt, so
 * the subscription is recorded in FirebaseMessaging.topics.
 */
package topics;

import com.google.firebase.messaging.FirebaseMessaging;

import firebaseapp.AppInstance;

public class TopicAction {
	public final String topic;
	public final int operation;

	public TopicAction(String topic, int operation) {
		this.topic = topic;
		this.operation = operation;
	}

	public Object then(Object token) {
		FirebaseMessaging messaging = FirebaseMessaging.getInstance(AppInstance.getDefault());
		synchronized (messaging.topics) {
			messaging.topics.add(topic);
		}
		return null;
	}
}

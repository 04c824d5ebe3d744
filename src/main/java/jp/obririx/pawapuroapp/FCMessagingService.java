/*
 * Saves a push token and attaches two topic actions to Firebase Messaging, then turns incoming
 * push messages into a local notification through WebLauncher. The token override forwards to
 * subscribeNotices, which writes the token under "KEY" in the "BerettaJNI" preferences, gets the
 * FirebaseMessaging instance for the default app, and enqueues one SuccessListener per topic name
 * on the same pending task. The message override prefers a PushNotice and otherwise falls back to
 * the h0() map. In both cases only the body text is shown, with id 100 and tag "GCMMESS".
 */
package jp.obririx.pawapuroapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import exec.CallbackExecutor;

import topics.TopicAction;

import java.util.HashMap;

import firebaseapp.AppInstance;

import pushparams.NoticeParams;

import push.PushNotice;

import taskqueue.DefaultExecutors;
import taskqueue.SuccessListener;
import taskqueue.PendingTask;

import app.web.WebLauncher;

public class FCMessagingService extends FirebaseMessagingService {
	public static final int DEFAULT_VALUE = 0;
	
	@Override
	public final void d(String token) {
		subscribeNotices(token);
	}
	
	public static void subscribeNotices(String token) {
		Context ctx = BerettaJNI.get();
	    SharedPreferences prefs = ctx.getSharedPreferences("BerettaJNI", 0);
	    // commit writes synchronously, so the token is stored before any topic wiring starts.
	    prefs.edit().putString("KEY", token).commit();
	    
	    FirebaseMessaging messaging;
	    // Only the instance lookup is held under the class lock; the listener wiring below runs
	    // outside it.
	    synchronized (FirebaseMessaging.class) {
	    	messaging = FirebaseMessaging.getInstance(AppInstance.getDefault());
	    }
	    
	    // notice_name トピックを購読
	    String noticeName = ctx.getString(R.string.notice_name);
	    PendingTask nameTask = messaging.h;
	    TopicAction nameAction = new TopicAction(noticeName, 4);
	    CallbackExecutor executor = DefaultExecutors.direct;
	    PendingTask nameResult = new PendingTask();
	    // Each topic gets its own action and its own result task, while the executor is shared by
	    // both listeners.
	    SuccessListener nameListener = new SuccessListener(executor, nameAction, nameResult);
	    nameTask.listeners.enqueue(nameListener);
	    nameTask.flushListeners();
	    
	    // notice_topic トピックを購読
	    String noticeTopic = ctx.getString(R.string.notice_topic);
	    // The second topic repeats the same wiring against the same pending task.
	    PendingTask topicTask = messaging.h;
	    TopicAction topicAction = new TopicAction(noticeTopic, 4);
	    PendingTask topicResult = new PendingTask();
	    SuccessListener topicListener = new SuccessListener(executor, topicAction, topicResult);
	    topicTask.listeners.enqueue(topicListener);
	    topicTask.flushListeners();
	}
	
	@Override
    public final void c(RemoteMessage remoteMessage) {
    	// A PushNotice is built from f only when none is attached and NoticeParams.isNotice
    	// accepts f. It is stored back on the message, so the check below also takes this path.
    	if (remoteMessage.h == null && NoticeParams.isNotice(remoteMessage.f)) {
            remoteMessage.h = new PushNotice(new NoticeParams(remoteMessage.f));
        }
		
		if (remoteMessage.h != null) {
			PushNotice notification = remoteMessage.h;
			if (notification == null && NoticeParams.isNotice(remoteMessage.f)) {
				remoteMessage.h = new PushNotice(new NoticeParams(remoteMessage.f));
			}
			PushNotice notification2 = remoteMessage.h;
			Object subject = notification2.title;
			String text = (String) notification2.body;
			// Only the body reaches the notification; the title read above is not passed on, and
			// the id 100 and tag match the data path below.
			WebLauncher.showNotification(getBaseContext(), 100, "GCMMESS", text);
		}
		else if (remoteMessage.h0().size() > 0) {
			HashMap data = remoteMessage.h0();
			String subject = (String) data.get("subject");
			// If the map has no "text" entry, text is null and is passed on as is.
			String text = (String) data.get("text");
			WebLauncher.showNotification(getBaseContext(), 100, "GCMMESS", text);
		}
    }
}

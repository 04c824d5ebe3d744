/*
 * Covers local timers and alarms, push registration and incoming push messages, each checked
 * through the notification it posts. start() is overridden to also fetch the shadow
 * NotificationManager, because a test can call stop() and start() again. Notifications posted from
 * other threads are awaited with waitFor, which idles the main looper between short sleeps.
 */
package jp.obririx.pawapuroapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

import firebaseapp.AppInstance;

/** Local notifications, push registration and push messages, each ending in a posted notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends StartedActivity {
	private ShadowNotificationManager notifications;

	@Override
	public void start() {
		// super.start() must run first so that activity is set before its system service is read.
		super.start();
		notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each round, and
	 * returns null if the id never appears.
	 */
	private Notification waitFor(int id) throws InterruptedException {
		for (int i = 0; i < 500 && notifications.getNotification(id) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return notifications.getNotification(id);
	}

	private static String extra(Notification n, String key) {
		// Reads an extra from the intent saved in the notification's content PendingIntent.
		return shadowOf(n.contentIntent).getSavedIntent().getStringExtra(key);
	}

	@Test
	public void timerPostsTheMessage() throws Exception {
		// The "2" given to command 0 is the id the posted notification carries; each accepted
		// command returns 1.
		assertEquals(1, LocalNotificationInterface.command(0, "2"));
		assertEquals(1, LocalNotificationInterface.command(2, "20"));
		assertEquals(1, LocalNotificationInterface.command(3, "Your stamina is full"));
		Notification n = waitFor(2);
		assertNotNull(n);
		assertEquals("Beretta", shadowOf(n).getContentTitle().toString());
		assertEquals("Your stamina is full", shadowOf(n).getContentText().toString());
	}

	@Test
	public void alarmPostsOnTheMessageChannel() throws Exception {
		LocalNotificationRegistrar.command(2, "60000");
		LocalNotificationRegistrar.command(3, "Practice is over");
		// Command 0 schedules notification 1000 with the delay and text set before it; the 60000
		// from command 2 puts the trigger more than 50 s ahead.
		assertEquals(1, LocalNotificationRegistrar.command(0, "1000"));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 50000);

		// Sending the alarm's PendingIntent delivers it at once, posting on the scenario_point
		// channel with the text both shown and in the LCLMESS extra.
		alarm.operation.send();
		Notification n = waitFor(1000);
		assertEquals("scenario_point", n.getChannelId());
		assertEquals("Practice is over", shadowOf(n).getContentText().toString());
		assertEquals("Practice is over", extra(n, "LCLMESS"));

		// Command 1 with the same id cancels the alarm, leaving nothing scheduled.
		assertEquals(1, LocalNotificationRegistrar.command(1, "1000"));
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void registrationKeepsTheTokenForThisVersion() throws Exception {
		assertEquals(0, GCMRegisterInterface.command(1, null));
		assertEquals(1, GCMRegisterInterface.command(2, "12345"));
		// Command 0 gives 1 while registration runs, so the loop polls until it changes; command 1
		// then gives 1 instead of the 0 it gave before.
		for (int i = 0; i < 500 && GCMRegisterInterface.command(0, null) == 1; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(1, GCMRegisterInterface.command(1, null));
		String token = GCMRegisterInterface.command2(5);
		assertNotNull(token);
		// one store, read by the newer code too
		assertEquals(token, app.web.WebLauncher.getRegistrationId());

		// The token is still read back after command 4 and a destroy and entry cycle, so it
		// outlives that instance.
		GCMRegisterInterface.command(4, null);
		GCMRegisterInterface.get().destroy();
		GCMRegisterInterface.get().entry(activity);
		assertEquals(1, GCMRegisterInterface.command(1, null));
		assertEquals(token, GCMRegisterInterface.command2(5));
	}

	@Test
	public void pushTokenSubscribesAndMessageShows() {
		Intent tokenIntent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "tok-1");
		// A NEW_TOKEN intent stores the token under "KEY" in the BerettaJNI preferences and
		// subscribes to notice and then notice_all.
		Robolectric.buildService(FCMessagingService.class, tokenIntent).create().startCommand(0, 1);
		assertEquals("tok-1", activity.getSharedPreferences("BerettaJNI", 0).getString("KEY", null));
		assertEquals(Arrays.asList("notice", "notice_all"),
				Arrays.asList(FirebaseMessaging.getInstance(AppInstance.getDefault()).topics.toArray()));

		// With "gcm.n.e" set, the body from "gcm.notification.body" becomes notification 100's
		// text and its GCMMESS extra.
		Intent message = new Intent().putExtra("gcm.n.e", "1").putExtra("gcm.notification.body", "New event!");
		Robolectric.buildService(FCMessagingService.class, message).create().startCommand(0, 2);
		Notification n = notifications.getNotification(100);
		assertEquals("New event!", shadowOf(n).getContentText().toString());
		assertEquals("New event!", extra(n, "GCMMESS"));

		// A message with only subject and text still posts, reusing id 100 and replacing the
		// earlier text.
		Intent data = new Intent().putExtra("subject", "s").putExtra("text", "Data only");
		Robolectric.buildService(FCMessagingService.class, data).create().startCommand(0, 3);
		assertEquals("Data only", shadowOf(notifications.getNotification(100)).getContentText().toString());
	}

	@Test
	public void pushTokenReachesTheEngineAfterARestart() {
		Intent tokenIntent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "tok-2");
		Robolectric.buildService(FCMessagingService.class, tokenIntent).create().startCommand(0, 1);
		// The engine doesn't get the new token until the activity restarts; after stop and start,
		// command2(5) returns it.
		assertEquals(null, GCMRegisterInterface.command2(5));
		stop();
		start();
		assertEquals("tok-2", GCMRegisterInterface.command2(5));
	}

	@Test
	public void legacyGcmMessageShows() {
		Intent received = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Old path");
		// The legacy receiver starts GCMIntentService; running onHandleIntent on that intent posts
		// the message as the text and the GCMMESS extra.
		new GCMBroadcastReceiver().onReceive(activity, received);
		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());

		Robolectric.buildService(GCMIntentService.class, started).create().get().onHandleIntent(started);
		Notification n = notifications.getAllNotifications().get(0);
		assertEquals("Old path", shadowOf(n).getContentText().toString());
		assertEquals("Old path", extra(n, "GCMMESS"));
	}
}

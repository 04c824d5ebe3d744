/*
 * Shows a local notification from a broadcast intent, using the "notification_message" extra as
 * text and "notification_id" (default 0) as id, with tag "LCLMESS"; an empty message shows
 * nothing.
 */
package jp.obririx.pawapuroapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.web.WebLauncher;

public class LocalNotificationReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String messageText = intent.getStringExtra("notification_message");
		
		if (messageText.isEmpty())
		{
			return;
		}
		
		int notice_id = intent.getIntExtra("notification_id", 0);
		WebLauncher.showNotification(context, notice_id, "LCLMESS", messageText);
	}
}

/*
 * Points the received intent itself at GCMIntentService, so the service gets the message's extras
 * unchanged.
 */
package jp.obririx.pawapuroapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM messages and hands them to GCMIntentService under a wake lock, which the service
 * releases with completeWakefulIntent.
 */
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// setClass changes the broadcast intent in place and returns it.
		startWakefulService(context, intent.setClass(context, GCMIntentService.class));
	}
}

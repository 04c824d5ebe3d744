/*
 * Schedules local notifications through AlarmManager, set up step by step by integer commands
 * given to command. SET_TIMER and SET_MSG store the delay and the text on one lazily created
 * instance. SCHEDULE_ENTRY then registers an alarm for the given id that broadcasts to
 * LocalNotificationReceiver, and SCHEDULE_CANCEL removes it. Each later entry reuses the stored
 * delay and message until they are changed.
 */
package jp.obririx.pawapuroapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class LocalNotificationRegistrar {

	private static final int CMD_LNR_SCHEDULE_ENTRY 	= 0;
	private static final int CMD_LNR_SCHEDULE_CANCEL 	= 1;
	private static final int CMD_LNR_SET_TIMER 			= 2;
	private static final int CMD_LNR_SET_MSG			= 3;
	
	private static LocalNotificationRegistrar smInstance = null;

	/**
	 * Delay in milliseconds from the moment of entry; it must be set before entry, which unboxes
	 * it.
	 */
	private Long mTimer;

	private String mMessage = null;

	public boolean setTimer(Long timer) {
		mTimer = timer;
		return true;
	}
	public boolean setMessage(String message) {
		mMessage = message;
		return true;
	}

	// ローカルお知らせの登録
	public boolean entry(Context context, int notification_id) {
		// アラーム時に送るIntent
		Intent intent = new Intent(context, LocalNotificationReceiver.class);
		intent.putExtra("notification_message", mMessage);
		intent.putExtra("notification_id", notification_id);
		
		// 時間をセット
		PendingIntent sender = PendingIntent.getBroadcast(context, notification_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calendar = Calendar.getInstance();
		// Example: with mTimer at 3600000 the alarm fires one hour after entry, and RTC_WAKEUP
		// wakes the device at that wall-clock time.
		calendar.setTimeInMillis(System.currentTimeMillis() + mTimer);
		// AlarmManagerを使って、時間が来たらsenderが持つIntentを投げるようセット
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
		
		return true;
	}
	
	// ローカルお知らせの取り消し
	public boolean cancel(Context context, int notification_id) {
		// 登録時と同じ対象のIntent
		Intent intent = new Intent(context, LocalNotificationReceiver.class);
		// Extras do not take part in PendingIntent matching, so this bare intent, with the same id
		// and receiver, finds the alarm set by entry.
		PendingIntent sender = PendingIntent.getBroadcast(
				context, notification_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
		alarmManager.cancel(sender); // 設定しておいたアラームを解除する
		
		return true;
	}

	
	public static LocalNotificationRegistrar get() {
		if(smInstance == null) {
			smInstance = new LocalNotificationRegistrar();
		}
		return smInstance;
	}
	
	/**
	 * 
	 * @param cmd	命令
	 * @param arg	引数
	 * @return		エラー値
	 */
	public static int command(int cmd, String arg) {
		LocalNotificationRegistrar lnif = LocalNotificationRegistrar.get();
		int result = 0;
		switch (cmd) {
		case CMD_LNR_SCHEDULE_ENTRY:
			// Scheduale登録
			if(lnif.entry(BerettaJNI.get(), Integer.parseInt(arg))) {
				result = 1;
			}
			break;
		case CMD_LNR_SCHEDULE_CANCEL:
			// スケジュール削除
			if(lnif.cancel(BerettaJNI.get(), Integer.parseInt(arg))) {
				result = 1;
			}
			break;
		case CMD_LNR_SET_TIMER:
			// タイマーセット
			if(lnif.setTimer(Long.parseLong(arg))) {
				result = 1;
			}
			break;
		case CMD_LNR_SET_MSG:
			// 通知メッセージ
			if(lnif.setMessage(arg)) {
				result = 1;
			}
			break;
		default:
			break;
		}
		return result;
	}
}

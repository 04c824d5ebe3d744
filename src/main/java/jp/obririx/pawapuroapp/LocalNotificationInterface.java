/*
 * Schedules in-process notifications with java.util.Timer, with one slot for each notification id
 * from 0 to 2, driven by integer commands given to command. The static localNotification_id picks
 * the current slot; get lazily creates that slot's instance, which holds at most one pending Timer
 * and task. SET_TIMER builds a NotificationTimerTask that captures the current id and the context
 * from BerettaJNI.get(), and SET_MSG then attaches the text. When the delay expires, the task
 * posts a system notification. Pending timers last only as long as this process.
 */
package jp.obririx.pawapuroapp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.Timer;
import java.util.TimerTask;

public class LocalNotificationInterface {

	private static final int CMD_LNI_CHANGE_ID 			= 0;
	private static final int CMD_LNI_SCHEDULE_CANCEL 	= 1;
	private static final int CMD_LNI_SET_TIMER 			= 2;
	private static final int CMD_LNI_SET_MSG			= 3;

	/**
	 * Number of slots; CMD_LNI_CHANGE_ID folds ids outside 0..2 to 0.
	 */
	private static final int LOCALNOTIFICATION_MAX = 3;

	/**
	 * Selected slot, shared by get, command and each new NotificationTimerTask; change it before
	 * SET_TIMER to target another id.
	 */
	static int localNotification_id = 0;


	private static LocalNotificationInterface[] smInstance = new LocalNotificationInterface[LOCALNOTIFICATION_MAX];

	private Timer timer = null;
	private NotificationTimerTask notificationTimerTask = null;

	public LocalNotificationInterface() {
	}

	public static LocalNotificationInterface get() {
		if(smInstance[localNotification_id] == null) {
			smInstance[localNotification_id] = new LocalNotificationInterface();
		}
		return smInstance[localNotification_id];
	}

	/**
	 * 
	 * @param cmd	命令
	 * @param arg	引数
	 * @return		エラー値
	 */
	public static int command(int cmd, String arg) {
		int result = 0;
		switch (cmd) {
		// Example: arg "2" selects slot 2, while "5" or "-1" resets to 0. A non-numeric arg throws
		// NumberFormatException out of command.
		case CMD_LNI_CHANGE_ID:
			// 通知IDの設定(0〜)
			localNotification_id = Integer.parseInt(arg);
			if(localNotification_id < 0 || LOCALNOTIFICATION_MAX <= localNotification_id) {
				localNotification_id = 0;
			}
			result = 1;
			break;
		case CMD_LNI_SCHEDULE_CANCEL:
			// 設定しているタイマーの停止
			LocalNotificationInterface lni = LocalNotificationInterface.get();
			if(lni.timer != null) {
				lni.timer.cancel();
				lni.timer = null;
			}
			if (lni.notificationTimerTask != null) {
				lni.notificationTimerTask.cancel();
				lni.notificationTimerTask = null;
			}
			result = 1;
			break;
		case CMD_LNI_SET_TIMER:
			// タイマーセット
			LocalNotificationInterface lni_sett = LocalNotificationInterface.get();
			if(lni_sett.timer != null) {
				lni_sett.timer.cancel();
				lni_sett.timer = null;
			}
			if (null != lni_sett.notificationTimerTask) {
				lni_sett.notificationTimerTask.cancel();
				lni_sett.notificationTimerTask = null;
			}
			lni_sett.notificationTimerTask = new NotificationTimerTask();
			lni_sett.timer = new Timer();
			lni_sett.timer.schedule(lni_sett.notificationTimerTask, Long.parseLong(arg));
			result = 1;
			break;
		case CMD_LNI_SET_MSG:
			// 通知メッセージ
			LocalNotificationInterface lni_msg = LocalNotificationInterface.get();
			// The message goes to the task made by SET_TIMER, so SET_MSG must follow SET_TIMER;
			// otherwise it returns 0 and the text is dropped. If the task fires before SET_MSG,
			// the notification has no text.
			if(lni_msg.notificationTimerTask != null) {
				System.out.println(arg);
				lni_msg.notificationTimerTask.setMsg(arg);
				result = 1;
			}
			break;
		default:
			break;
		}
		return result;
	}

    /**
     * Runs on the Timer thread. The notification id equals the slot, so a new notification for the
     * same slot replaces the one shown. Tapping it opens BerettaJNI with CLEAR_TOP and SINGLE_TOP,
     * so an existing instance is reused, and auto-cancel removes the notification.
     */
    private static void generateNotification(Context context, int notificationID, String message) {
    	
        int icon_small = R.drawable.ic_stat_gcm;

        long when = System.currentTimeMillis();

        String title = context.getString(R.string.app_name);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, BerettaJNI.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent =
                PendingIntent.getActivity(context, 0, notificationIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext());

        builder.setContentIntent(intent);

        builder.setTicker(message);

        builder.setSmallIcon(icon_small);

        builder.setContentTitle(title);
        builder.setContentText(message);

        builder.setWhen(when);

        builder.setAutoCancel(true);

        notificationManager.notify(notificationID, builder.build());
    }


    static class NotificationTimerTask extends TimerTask {
    	Context mContext = null;
    	int mNotificationID = 0;
    	String mMsg = null;

    	/**
    	 * Context and id are captured here, so a later CHANGE_ID does not redirect a task that is
    	 * already scheduled.
    	 */
    	public NotificationTimerTask() {
    		mContext = BerettaJNI.get();
    		mNotificationID = localNotification_id;
    	}

    	public void setMsg(String msg) {
    		mMsg = msg;
    	}

    	@Override
    	public void run() {
    		LocalNotificationInterface.generateNotification(mContext, mNotificationID, mMsg);
    	}
    }
}

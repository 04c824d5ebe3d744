/*
 * Handles incoming GCM intents on a worker thread. A send error clears the registration busy flag
 * through GCMRegisterInterface, and deleted-message notices are ignored. A normal message with
 * text becomes a status-bar notification that opens BerettaJNI with the text in the "GCMMESS"
 * extra. Notification ids cycle through a small static range, so only the latest few stay visible.
 */
package jp.obririx.pawapuroapp;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMIntentService extends IntentService{
	private static final int NOTIFICATION_MAX = 3;
	private static final String TAG = "GCMIntentService";
	/**
	 * Next notification id; it is static, so it persists across intents while the process lives,
	 * and it resets to 0 on reaching NOTIFICATION_MAX.
	 */
	static int notification_id = 0;
    
	public GCMIntentService() {
        super("GcmIntentService");
    }
	
    protected void onMessage(Context context, String message) {
        generateNotification(context, message);
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
 
        /**
         * GCMからのデータを取得
         * messageTypeがいずれかであれば以降の処理を行う
         */
        Bundle extras = intent.getExtras();
        if (! extras.isEmpty()) {
        	// Exceptions from any handler are swallowed by this try, such as a null message
        	// reaching generateNotification.
        	try{
	            // Error and deleted types pass the whole extras bundle as text; only the message
	            // type reads the "message" string.
	            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
	                String message = extras.toString();
	                onError(this, message);
 
	            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
	                String message = extras.toString();
	                onDeletedMessages(this, message);
 
	            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
	                String message = extras.getString("message");
	                onMessage(this, message);
	            }
        	}catch(Exception e){}
        }
        // Sits outside the try, so it runs for every intent, including those with empty extras or
        // failing handlers.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }
 
    protected void onDeletedMessages(Context context, String message) {}
 
    public void onError(Context context, String errorId) {
    	GCMRegisterInterface.get().onResultError();
    }
    
    private void generateNotification(Context context, String message) {
    	// An empty message posts nothing.
    	if(!message.isEmpty()){
	    	int icon_small = R.drawable.ic_stat_gcm;
		
	    	long when = System.currentTimeMillis();
	    	String title = context.getString(R.string.app_name);
	    	NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	    	Intent notificationIntent = new Intent(context, BerettaJNI.class);
	    	// CLEAR_TOP with SINGLE_TOP hands the tap to an existing BerettaJNI instance instead
	    	// of stacking a new one.
	    	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	notificationIntent.putExtra("GCMMESS",message);
	    	// Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so they share one
	    	// PendingIntent whose GCMMESS extra becomes the latest message.
	    	PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    	
	    	NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext());
	    	builder.setContentIntent(intent);
	    	builder.setTicker(message);
	    	builder.setSmallIcon(icon_small);
	    	builder.setContentTitle(title);   
	    	builder.setContentText(message);
	    	builder.setWhen(when);
	    	builder.setAutoCancel(true);
	
	    	// With NOTIFICATION_MAX at 3, the ids run 0, 1, 2, 0, so a fourth message replaces the
	    	// first notification.
	    	if(notification_id >= NOTIFICATION_MAX){
	    		notification_id = 0;
	    	}
	    	notificationManager.notify(notification_id++, builder.build());
    	}
    }
}

/*
 * Stores the push registration id, the app version it was made under and a registered-on-server
 * flag in shared preferences, and hands results to GCMRegisterInterface. register() reports a
 * stored id at once or fetches a new one from GoogleCloudMessaging on a background task.
 * unregister() clears the server flag. A stored id counts only while its version matches the
 * current app version code.
 */
package jp.obririx.pawapuroapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GCMRegistrar {

	private static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private static final String PROPERTY_REG_ON = "registration_serv";

	/**
	 * The context argument is unused. Preferences come from BerettaJNI.get(), in the file
	 * "GCMRegistrar" that the newer code also reads.
	 */
	private static SharedPreferences getGCMPreferences(Context context) {
		return BerettaJNI.get().getSharedPreferences("GCMRegistrar",Context.MODE_PRIVATE);
	}

	public static String getRegistrationId(Context context) {
	    String registrationId = getGCMPreferences(context).getString(PROPERTY_REG_ID, "");
	    if (registrationId.isEmpty()) {
	        return "";
	    }
	    
	    // A missing version reads as Integer.MIN_VALUE, so an id saved without a version is
	    // treated as absent.
	    int registeredVersion = getGCMPreferences(context).getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
	    int currentVersion = BerettaJNI.get().CallAppVersionCode();
	    // Example: an id saved under version 5 returns "" once the app reports version 6, which
	    // makes register() fetch a new id.
	    if (registeredVersion != currentVersion) {
	        return "";
	    }

	    return registrationId;
	}
	
	public static boolean isRegisteredOnServer(Context context) {
		String regid = getRegistrationId(context);
		// No valid id means not on the server, whatever the stored flag says.
		if(regid.isEmpty())
			return false;
	    
	    return getGCMPreferences(context).getBoolean(PROPERTY_REG_ON,false);
	}

	public static void checkManifest(Context context) {

	}
	
	public static void checkDevice(Context context) {

	}
	
	public static void onDestroy(Context mContext) {

	}

	public static void register(final Context context, final String sender_id) {
		String regid = getRegistrationId(context);
		// A valid stored id is reported synchronously, with no network call.
		if(!regid.isEmpty()){
			GCMRegisterInterface.get().onRegistered(regid);
		}else{
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					String regid = "";
					try{
						GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
						// gcm.register blocks on the network, so it runs in doInBackground; an
						// IOException leaves regid empty.
						regid = gcm.register(sender_id);
					}catch(IOException ex){
					}
					return regid;
				}
			  
				@Override
				protected void onPostExecute(String regid) {
					// onPostExecute runs on the main thread; an empty id reports an error and
					// stores nothing.
					if(regid.isEmpty()){
						GCMRegisterInterface.get().onResultError();					
					}else{
						
						int appVersion =  BerettaJNI.get().CallAppVersionCode();
		
						SharedPreferences prefs = getGCMPreferences(context);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(PROPERTY_REG_ID, regid);
		      		    editor.putInt(PROPERTY_APP_VERSION, appVersion);
		      		    // A new id starts as not on the server, and the flag is set later through
		      		    // setRegisteredOnServer; commit() writes synchronously before the callback
		      		    // fires.
		      		    editor.putBoolean(PROPERTY_REG_ON, false);
		      		    editor.commit();
					      
						GCMRegisterInterface.get().onRegistered(regid);
					}
				}
			}.execute(null, null, null);
		}
	}
	
	public static void setRegisteredOnServer(Context context, boolean mRegisted) {
	    SharedPreferences prefs = getGCMPreferences(context);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putBoolean(PROPERTY_REG_ON, mRegisted);
	    editor.commit();
	}

	public static void unregister(Context context) {
	    
		SharedPreferences prefs = getGCMPreferences(context);
	    SharedPreferences.Editor editor = prefs.edit();
	    // Only the server flag is removed; the stored id stays, so a later register() reports it
	    // again at once.
	    editor.remove(PROPERTY_REG_ON);
	    editor.commit();
	    
	    GCMRegisterInterface.get().onUnregistered();
	}
}

/*
 * Keeps the push registration state (busy, registered, id) in one lazily created instance and
 * exposes it through numeric commands. entry() must run first to store the context and load the
 * saved state. Register and Unregister set busy and call GCMRegistrar. The onRegistered,
 * onUnregistered and onResultError callbacks, invoked from GCMRegistrar and GCMIntentService,
 * clear busy and update the state.
 */
package jp.obririx.pawapuroapp;

import android.content.Context;

public class GCMRegisterInterface {
  
	private static final int CMD_PSNF_IS_BUSY			= 0;
	private static final int CMD_PSNF_IS_REGISTED		= 1;
	private static final int CMD_PSNF_REGISTER 			= 2;
	private static final int CMD_PSNF_UNREGISTER		= 3;
	private static final int CMD_PSNF_FIX_REGIST		= 4;
	private static final int CMD_PSNF_GET_TOKEN			= 5;
	
	private static GCMRegisterInterface smInstance = null;
	
	private Context mContext = null;
	private boolean mBusy		= false;
	private boolean mRegisted	= false;
	private String  mRegistrationId = null;
	
	public static GCMRegisterInterface get(){
		if(smInstance == null){
			smInstance = new GCMRegisterInterface();
		}
		return smInstance;
	}

	/**
	 * Returns 1 when a queried flag is true or a command was issued, else 0; unknown codes,
	 * including CMD_PSNF_GET_TOKEN, return 0.
	 */
	public static int command(int cmd, String arg){
		GCMRegisterInterface gcm = get();
		int i_arg = 0;
		
		if(cmd == CMD_PSNF_IS_REGISTED){
			if(gcm.isRegisted()){
				i_arg = 1;
			}
		}else if(cmd == CMD_PSNF_IS_BUSY){
			if(gcm.isBusy()){
				i_arg = 1;
			}
		}else if(cmd == CMD_PSNF_REGISTER){
			gcm.Register(arg);
			i_arg = 1;
		}else if(cmd == CMD_PSNF_UNREGISTER){
			gcm.Unregister();
			i_arg = 1;
		}else if(cmd == CMD_PSNF_FIX_REGIST){
			gcm.Fixregister();
			i_arg = 1;
		}
		return i_arg;
	}
	
	/**
	 * Only CMD_PSNF_GET_TOKEN is answered, and only while registered; any other code gives null.
	 */
	public static String command2(int cmd){
		GCMRegisterInterface gcm = get();
		String rtn_arg = null;
		
		if(cmd == CMD_PSNF_GET_TOKEN){
			if(gcm.isRegisted()){
				rtn_arg = gcm.getRegistrationId();
			}
		}
		return rtn_arg;
	}

	public void destroy(){
		if(mContext != null){
			GCMRegistrar.onDestroy(mContext);
		}
		// Drops the singleton, so the next get() builds a fresh instance with no context.
		smInstance = null;
	}
	
	public void entry(Context context){
		mContext = context;
		mBusy = true;
		GCMRegistrar.checkDevice(mContext);
		String regId = GCMRegistrar.getRegistrationId(mContext);
		// GCMRegistrar returns an empty string both when no id is stored and when the stored id
		// belongs to another app version.
		if (regId.equals("")){
			mRegisted = false;
			mBusy = false;
		}else{
			if(GCMRegistrar.isRegisteredOnServer(mContext)){
				mRegistrationId = regId;
				mRegisted = true;
				mBusy = false;
			}else{
				// An id not marked as on the server is dropped; GCMRegistrar.unregister calls
				// onUnregistered at once, which clears busy.
				GCMRegistrar.unregister(mContext);
				mRegisted = false;
			}
		}
	}
	
	public boolean isBusy(){
		return mBusy;
	}
	
	public boolean isRegisted(){
		return mRegisted;
	}
	
	public String getRegistrationId(){
		return !mRegisted ? null : mRegistrationId;
	}
	
	public void Register(String sender_id){
		// Does nothing before entry() or when already registered; busy stays true until a callback
		// arrives.
		if(mContext != null && !mRegisted){
			mBusy = true;
			GCMRegistrar.register(mContext, sender_id);
		}
	}
	
	public void Unregister(){
		if(mContext != null && mRegisted){
			mBusy = true;
			GCMRegistrar.unregister(mContext);
		}
	}

	public void Fixregister(){
		boolean isRegisteredOnServer = GCMRegistrar.isRegisteredOnServer(mContext);
		// Writes the in-memory registered state to the stored server flag only when the two
		// differ.
		if(isRegisteredOnServer != mRegisted){
			GCMRegistrar.setRegisteredOnServer(mContext,mRegisted);
		}
	}
	
	public void onRegistered(String registrationId){
		mRegistrationId = registrationId;
		mRegisted = true;
		mBusy = false;
	}
	
	public void onUnregistered(){
		mRegisted = false;
		mBusy = false;	
	}
	
	public void onResultError(){
		mBusy = false;	
	}
	
}

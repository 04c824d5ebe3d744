/*
 * Forwards each install broadcast to two install receivers in turn, logging any exception.
 */
package jp.obririx.pawapuroapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.ART.android.InstallReceiver;

public class AppInstallReceiver extends BroadcastReceiver {
	private InstallReceiver mArtReceiver = new InstallReceiver();
	private jp.appAdForce.android.InstallReceiver mFoxReceiver = new jp.appAdForce.android.InstallReceiver();
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	// An exception from the first receiver skips the second one.
    	try{
    		mArtReceiver.onReceive(context, intent);
    		mFoxReceiver.onReceive(context, intent);
    	}catch( Exception e ){
    		e.printStackTrace();
    	}
    }
}

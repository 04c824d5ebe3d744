/*
 * Wraps the FOX SDK: create() builds one shared AdManager and caches the app's URL scheme, and
 * every later call does nothing while that manager is null. SendConversion, onResume and the two
 * LTV senders pass through the manager, catching and printing SDK exceptions.
 */
package jp.obririx.pawapuroapp;

import android.content.Context;
import android.content.Intent;

import jp.appAdForce.android.AdManager;
import jp.appAdForce.android.AnalyticsManager;
import jp.appAdForce.android.LtvManager;

public class FoxsdkInterface {
	private static AdManager mFoxAdManager = null;
	private static String CUSTOM_URL = null;

	// 初期化処理
	public static boolean create(Context context){
		boolean	rtn = false;

		// Only the first call builds the manager and returns true; later calls return false even
		// though the manager is ready.
		if(mFoxAdManager == null){

			mFoxAdManager 	= new AdManager(context);
			rtn 			= true;

			if( CUSTOM_URL == null){
				CUSTOM_URL  = MarketsdkConfig.GetSchemeString(context);
			}
		}
		
		return rtn;
	}
	
	public static int	SendConversion(){
		
		int rtn = 0;
		
		if(mFoxAdManager != null){
        	try{
        		final String ADURL = MarketsdkConfig.GetFoxJumpUrl();
        		
				if (ADURL != null){
					mFoxAdManager.sendConversion(ADURL);
				
				}else if (CUSTOM_URL != null){
					mFoxAdManager.sendConversion(CUSTOM_URL+"://");
					
				}else{
					mFoxAdManager.sendConversion();
				}
				// 1 means the send call returned; 0 means there was no manager or an exception
				// occurred.
				rtn = 1;
				
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
		}
		
		return rtn;
	}

	//	再開時の処理
	public static void onResume(Context context,Intent intent){
		if (mFoxAdManager == null){
			return;
		}
		
		// FOX リエンゲージメント
		try {
			mFoxAdManager.sendReengagementConversion(intent);
			// アプリ解析タグ送信
			AnalyticsManager.sendStartSession(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// LTV測定パラメータを指定して送信する
	public static boolean SendLtv(int cvpointId,String userid) {
		
		boolean rtn = false;
	    
		if	(mFoxAdManager != null){
			try{
				// A fresh LtvManager on each call keeps the parameters of one send out of the
				// next.
				LtvManager ltv = new LtvManager(mFoxAdManager);
				ltv.sendLtvConversion(cvpointId, userid);
				rtn = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return rtn;
     }
	
	// 価格を付けてLTV送信する
	public static boolean SendPrice(int cvpointId,int price,String userid){

		boolean rtn = false;
	    
		if (mFoxAdManager != null){
			try{
				LtvManager ltv = new LtvManager(mFoxAdManager);
				// The price travels as the "_price" parameter of the same conversion point.
				ltv.addParam("_price", price);
				ltv.sendLtvConversion(cvpointId, userid);
				rtn = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return rtn;
     }
}

/*
 * Keeps one shared ArtAdManager and reports conversion and LTV events through it. create() must
 * run first; until then every send method does nothing and returns 0 or false. Exceptions thrown
 * by the SDK are printed and turned into a failure return value.
 */
package jp.obririx.pawapuroapp;

import android.content.Context;

import jp.ART.android.ArtAdManager;
import jp.ART.android.ArtLtvManager;

public class ArtsdkInterface {
	
	/**
	 * Created once by create(); each send method checks it for null before doing anything.
	 */
	private static ArtAdManager mArtAdManager = null;
	
	private static String CUSTOM_URL = null;
	
	public static boolean create( Context context )
	{		
		boolean isCreated = false;
		
		// A second call to create keeps the existing manager and returns false.
		if (mArtAdManager == null) {

			mArtAdManager = new ArtAdManager(context);
			isCreated = true;
			// The scheme is read only once and is kept across calls.
			if( CUSTOM_URL == null ) CUSTOM_URL = MarketsdkConfig.GetSchemeString(context);
		}
		return isCreated;
	}
	
	public static int SendConversion()
	{
		int	nRet = 0;
		if( mArtAdManager == null) return nRet;
		
		try {
			if( MarketsdkConfig.GetArtJumpEnable() ) {
				if( CUSTOM_URL != null) {
					mArtAdManager.sendConversion("" + CUSTOM_URL +"://");
				}
				else {
					mArtAdManager.sendConversion();
				}
			}
			else {
				mArtAdManager.sendConversion();
			}
			nRet = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nRet;	
	}

	public static boolean SendLtv( int actionId, String key )
	{
		boolean	bRet = false;
		if( mArtAdManager == null) return bRet;

		try {
			// A new ArtLtvManager wraps the shared manager for each call, so parameters never
			// carry over between sends.
			ArtLtvManager artLvt = new ArtLtvManager(mArtAdManager);
			artLvt.sendLtvConversion(actionId, key);
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bRet;
	}
	
	public static boolean SendPrice( int actionId, int nPrice, String key ) {
		
		boolean	bRet = false;
		if( mArtAdManager == null) return bRet;

		try {
			ArtLtvManager artLvt = new ArtLtvManager(mArtAdManager);
			// The price is sent as the "_price" parameter on the same LTV send.
			artLvt.addParam( "_price", nPrice );
			artLvt.sendLtvConversion(actionId, key);
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}
	
}

/*
 * Builds and dispatches the request that shows an own ad. showOwnAd returns early when
 * ValdelixClickStore.ensureInitialized reports failure. It then puts the ad fields and the four
 * lists into one parameter map with indexed keys, and picks a URL by tracking limit and ad
 * location. The request is wrapped in AdRequestCallback with OwnAdResponseHandler and
 * LoginCallback, then run as a ThreadTask started through WatchdogThread.
 */
package app.reward;

import android.os.Build;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.AdvertisingIdHolder;
import app.valdelix.ValdelixClickStore;
import valdelix.ThreadTask;
import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.LoginCallback;
import app.valdelix.web.SdkType;
import app.valdelix.web.WatchdogThread;

import messages.ErrorMapper;

import callback.Callback;

import logging.Logger2;

public abstract class OwnAdApi implements Serializable
{	
	public static final RewardManager config = new RewardManager(0);

	public static void showOwnAd(SdkType type, int adId, String jsonNo, int adModel, String adLocation, List appliIdList, List creativeIdList, List incentiveTypeList, List installFlgList, Callback listener)
	{
		boolean succeeded = ValdelixClickStore.ensureInitialized(listener);
        
		if(!succeeded)
		{
			return;
		}
		
		int i = 0;
		String url = null;
	    String installFlg = "0";
		
		// parameters for the own ad API
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("system", "ad");
		params.put("ad_type", String.valueOf(adId));
		params.put("impression_id", jsonNo);
		params.put("ad_model", String.valueOf(adModel));
		params.put("ad_location", adLocation);
		// Each list is written on its own with keys like appli_id_to_list[0] and
		// appli_id_to_list[1]. Lists of different lengths are sent as they are, and a non-String
		// element throws ClassCastException.
		for (i = 0; i < appliIdList.size(); i++) {
			params.put("appli_id_to_list[" + i + "]", (String) appliIdList.get(i));
		}
		for (i = 0; i < creativeIdList.size(); i++) {
			params.put("creative_id_list[" + i + "]", (String) creativeIdList.get(i));
		}
		for (i = 0; i < incentiveTypeList.size(); i++) {
			params.put("incentive_type_list[" + i + "]", (String) incentiveTypeList.get(i));
		}
		for (i = 0; i < installFlgList.size(); i++) {
			// Callers pass "1" for an installed app; any other value becomes "0". A null element
			// throws NullPointerException.
			installFlg = ((String)installFlgList.get(i)).equals("1") ? "1" : "0";
			params.put("install_flg_list[" + i + "]", installFlg);
		}
		
	    // With tracking limited or no ad location, country_code and a non-empty user_id are added
	    // to the request; on the other URL neither is sent.
	    final boolean adInfo = AdvertisingIdHolder.isAdTrackingLimited();
        
        // switch url
        if(adInfo == true || TextUtils.isEmpty(ValdeLixConfig.adLocation) == true)
        {
            url = ErrorMapper.getMessage(44);
            params.put("country_code", ValdeLixConfig.appId);
            if (TextUtils.isEmpty(ValdeLixConfig.getUserId()) == false)
            {
                params.put("user_id", ValdeLixConfig.getUserId());
            }
        }
        else
        {
            url = ErrorMapper.getMessage(43);
        }
        
		params.put("model", Build.MODEL);
		params.put("device", Build.DEVICE);
		// adCache entries replace model, device or any other parameter that has the same key.
		params.putAll(ValdeLixConfig.adCache);

		Logger2.info("-- showOwnAd call API --");
		Logger2.info("url   :".concat(url));
		Logger2.info("params:" + params.toString());
        
		final OwnAdResponseHandler responseHandler = new OwnAdResponseHandler(listener, 0);
		final AdRequestCallback requestCallback = new AdRequestCallback(type, url, params, responseHandler, listener);
		final LoginCallback loginCallback = new LoginCallback(requestCallback, 1);
		// ThreadTask kind 2 gets the SDK type, the login callback and the request callback;
		// WatchdogThread starts it with a null queue.
		ThreadTask task = new ThreadTask((Object) type, (Object) loginCallback, (Callback) requestCallback, 2);
		try {
			WatchdogThread.startWatchdog(null, task);
		} catch (Exception e) {
			Logger2.logError(e);
		}
	}
}

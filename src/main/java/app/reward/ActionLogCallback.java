/*
 * Sends an action log request once the preceding step reports a result, then lets ApiCallback mode
 * 0 read the reply and notify next. onResult ignores its argument. It picks one of two URLs from
 * ErrorMapper: one when ad tracking is limited or no ad location is set, the other otherwise. It
 * then fills in device, user and action parameters and posts them as JSON through a RequestSender
 * built for the owner's SDK type. Errors from the preceding step are logged and passed straight on
 * to next.
 */
package app.reward;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;

import app.ads.AdvertisingIdHolder;
import app.valdelix.web.ValdeLixConfig;
import app.bridge.RequestSender;

import callback.Callback;

import messages.ErrorMapper;

import logging.Logger2;

public final class ActionLogCallback extends Callback
{
    /**
     * Only its sdkType is read, when the RequestSender is created in onResult.
     */
    public final RewardManager owner;
    public final int actionType;
    /**
     * Receives the final outcome here and in ApiCallback mode 0; when null, results and errors
     * stop at this object.
     */
    public final Callback next;

    public ActionLogCallback(RewardManager owner, int actionType, Callback next)
    {
        super();
        this.owner = owner;
        this.actionType = actionType;
        this.next = next;
    }

    @Override
    public final void onError(Throwable error)
    {
        Logger2.logError(error);
        final Callback callback = this.next;
        if (callback != null)
        {
            callback.onError(error);
        }
    }

    @Override
    public final void onResult(Object result)
    {
        final HashMap<String, String> params = new HashMap<String, String>();
        String action_URL = null;
        
        boolean adTrackingLimited = AdvertisingIdHolder.isAdTrackingLimited();
        
        // With tracking limited or no ad location, the request carries country_code and no device
        // identifier. Otherwise adLocation is sent as udid, and the advertising ID is sent as
        // udid_src when it is non-empty.
        if (adTrackingLimited == true || TextUtils.isEmpty(ValdeLixConfig.adLocation) == true)
        {
            action_URL = ErrorMapper.getMessage(42);
            params.put("country_code", ValdeLixConfig.appId);
        }
        else
        {
            action_URL = ErrorMapper.getMessage(41);
            params.put("udid", ValdeLixConfig.adLocation);
            if (TextUtils.isEmpty(AdvertisingIdHolder.getAdId()) == false)
            {
                params.put("udid_src", AdvertisingIdHolder.getAdId());
            }
        }
        
        String action_type = "0";
        
        // Types 1 to 5 are sent as their own number, 6 as "14" and 7 as "25". Any other value
        // throws NullPointerException before a request is built.
        switch (this.actionType)
        {
            case 1:
                action_type = "1";
                break;
            case 2:
                action_type = "2";
                break;
            case 3:
                action_type = "3";
                break;
            case 4:
                action_type = "4";
                break;
            case 5:
                action_type = "5";
                break;
            case 6:
                action_type = "14";
                break;
            case 7:
                action_type = "25";
                break;
            default:
                throw null;
        }
        
        params.put("action_type", action_type);
        String result_id = null;
        
        if (!TextUtils.isEmpty(result_id))
        {
            params.put("result_id", result_id);
        }
        if (!TextUtils.isEmpty(ValdeLixConfig.getUserId()))
        {
            params.put("user_id", ValdeLixConfig.getUserId());
        }
        params.put("model", Build.MODEL);
        params.put("device", Build.DEVICE);
        // putAll runs last, so an adCache entry with a key such as model or device replaces the
        // value set above.
        params.putAll(ValdeLixConfig.adCache);
        final RequestSender request = RequestSender.create(this.owner.sdkType);
        // Mode 0 makes ApiCallback cast back to this object and report the outcome to next.
        final ApiCallback callback = new ApiCallback(this, 0);

        request.sendJson(action_URL, params, callback);
    }
}

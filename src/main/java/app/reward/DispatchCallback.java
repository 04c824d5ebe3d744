/*
 * Callback that runs one of three follow-up actions, fixed by the constructor through mode; the
 * four Object fields hold different types in each mode. Mode 0 posts a prepared JSON request, with
 * StatusReport as handler, once it receives Boolean.TRUE. Mode 1 checks that the AdController's
 * SDK type may request ad status. It then sends that request with ApiCallback mode 4 so the reply
 * reaches the MultiCallback. Mode 2 hands a received URL to a UiRunnable on the UI thread, or
 * reports an error through the ListenerContainer.
 */
package app.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.SdkError;

import java.util.HashMap;

import jp.obririx.pawapuroapp.BerettaJNI;

import ui.UiRunnable;

import app.ads.AdvertisingIdHolder;
import app.ads.AesPrefsCrypto;
import app.valdelix.ValdelixClickStore;
import app.valdelix.web.AdController;
import app.valdelix.web.AdInfo;
import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.ListenerContainer;
import app.valdelix.web.SdkType;
import app.bridge.RequestSender;
import ads.recommend.RecommendNetworkCore;

import callback.Callback;

import messages.ErrorMapper;

import logging.Logger2;

public final class DispatchCallback extends Callback
{
    /**
     * Field contents by mode. sdkType: SdkType, AdInfo, ListenerContainer. adId: endpoint,
     * MultiCallback, ad ID string. params: parameter map, next Callback, activity. extra:
     * StatusReport, RecommendNetworkCore, RecommendNetworkCore.
     */
    public final Object sdkType;
    public final Object adId;
    public final Object params;
    public final Object extra;
    public final int mode;

    public DispatchCallback(SdkType sdkType, String endpoint, HashMap<String, String> params,
                    StatusReport statusReport)
    {
        super();
        this.mode = 0;
        this.sdkType = sdkType;
        this.adId = endpoint;
        this.params = params;
        this.extra = statusReport;
    }

    private final void ignoreError(Throwable error)
    {
    }

    @Override
    public final void onError(Throwable error)
    {
        // Mode 0 drops the error, mode 1 passes it to the next Callback, and mode 2 reports it
        // through the ListenerContainer.
        switch (this.mode)
        {
        case 0:
            break;
        case 1:
            final Callback next = (Callback) this.params;
            next.onError(error);
            break;
        default:
            final ListenerContainer listener = (ListenerContainer) this.sdkType;
            listener.notifyUnexpectedError(error);
            return;
        }
    }

    @Override
    public final void onResult(Object result)
    {
        switch (this.mode)
        {
            case 0:
            {
                // Anything but Boolean.TRUE, including null, sends nothing.
                if (result instanceof Boolean && ((Boolean) result).booleanValue())
                {
                    RequestSender sender = RequestSender.create((SdkType) this.sdkType);
                    sender.sendJson((String) this.adId, (HashMap) this.params, (StatusReport) this.extra);
                }
                return;
            }
            case 1:
            {
                // extra holds the RecommendNetworkCore given to the constructor, read here as an
                // AdController.
                final AdController adController = (AdController) this.extra;
                AdInfo info = (AdInfo) this.sdkType;
                final MultiCallback callback = (MultiCallback) this.adId;
                
                SdkType type = adController.sdkType;
                String reward_type = null;
                final SdkType reward = SdkType.SDK_REWARD;
                
                // Reward SDK: allowed only when the stored RewardUseFlg, written by ApiCallback
                // mode 6, exists and is not "0", and the ad model is left out. Recommend SDK: the
                // URL depends on the tracking limit and adLocation. Any other type leaves
                // reward_type null and fails with SDK type mismatch.
                if (type == reward)
                {
                    String reward_use = ValdelixClickStore.getPreference(reward, AesPrefsCrypto.sha256Hex("RewardUseFlg"));
                    
                    // "0": 報酬型広告利用不可, "1": 報酬型広告利用可
                    if (reward_use == null || reward_use.equals("0") == true)
                    {
                        callback.onError(new SdkError("reward can not used", 3));
                        return;
                    }
                    
                    reward_type = ErrorMapper.getMessage(8);
                    info = null;
                }
                else if (type == SdkType.SDK_RECOMMEND)
                {
                    final boolean adInfo = AdvertisingIdHolder.isAdTrackingLimited();
                    // switch url
                    if ((adInfo == true) || TextUtils.isEmpty(ValdeLixConfig.adLocation) == true)
                    {
                        reward_type = ErrorMapper.getMessage(20);
                    }
                    else
                    {
                        reward_type = ErrorMapper.getMessage(19);
                    }
                }
                
                if (reward_type == null)
                {
                    SdkError error = new SdkError("SDK type mismatch", 3);
                    callback.onError(error);
                }
                else
                {
                    HashMap<String, String> params = new HashMap<String, String>();
                    RequestSender sender = RequestSender.create(adController.sdkType);
                    if (info != null)
                    {
                        params.put("ad_model", String.valueOf(info.adModel));
                    }
                    params.putAll(ValdeLixConfig.commonParams);
                    
                    // Mode 4 passes a successful reply whole to the MultiCallback and turns other
                    // replies into errors for it.
                    final ApiCallback callback2 = new ApiCallback(callback, 4);
                    
                    sender.send(reward_type, params, callback2);
                }
                return;
            }
            default:
            {
                final ListenerContainer listener = (ListenerContainer) this.sdkType;
                
                // Example: a one-character string such as "0" is reported as no ad content. A
                // longer string goes with the ad ID to a UiRunnable of mode 2 on the activity's UI
                // thread.
                if (result instanceof String)
                {
                    final String urlString = (String) result;
                    if (urlString.length() > 1)
                    {
                        final Activity context = (BerettaJNI) this.params;
                        final String adId = (String) this.adId;
                        
                        context.runOnUiThread(new UiRunnable(this, context, listener, adId, urlString, 2));
                    }
                    else
                    {
                        listener.notifyUnexpectedError(new SdkError("No Ad Content.", 3));
                    }
                }
                else
                {
                    // A null result or any non-String result is reported as a parameter error.
                    String errMsg = "Parameter error.";
                    final SdkError error = new SdkError(errMsg, 3);
                    listener.notifyUnexpectedError(error);
                    Logger2.info("########## openInterstitialNative parameter error ##########");
                }

                return;
            }
        }

    }

    public DispatchCallback(RecommendNetworkCore core, AdInfo info, MultiCallback callback, Callback next)
    {
        super();
        this.mode = 1;
        this.extra = core;
        this.sdkType = info;
        this.adId = callback;
        this.params = next;
    }

    public DispatchCallback(RecommendNetworkCore core, ListenerContainer listener, BerettaJNI activity, String adId)
    {
        super();
        this.mode = 2;
        this.extra = core;
        this.sdkType = listener;
        this.params = activity;
        this.adId = adId;
    }
}

/*
 * Turns each JSON reply or failure into a call on the callback chain that started the request,
 * choosing the reading rule by mode. Modes 0, 1, 2, 4, 6 and 10 accept a reply only when status is
 * true and error_code is "100000000"; otherwise they report an SdkError with code 3. Mode 1 also
 * keeps three encrypted preferences that decide whether the device ID info is posted again. The
 * default mode caches app lists in ResponseCache. In most modes that read fields here, a
 * JSONException goes to the callback; the default mode only logs it.
 */
package app.reward;

import com.google.android.gms.internal.measurement.SdkError;

import jp.obririx.pawapuroapp.BerettaJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdvertisingIdHolder;
import app.ads.AesPrefsCrypto;
import app.valdelix.ValdelixClickStore;
import valdelix.ValdelixTaskObserver;
import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.ResponseCache;
import app.valdelix.web.SdkType;
import app.valdelix.web.SwitchCallback;
import app.http.JsonCallbackHandler;
import app.http.StepCallback;
import app.recommend.RecommendAdManager;

import games.core.PrefStore;

import callback.Callback;

import logging.Logger2;

/**
 * One JSON reply handler for many requests. mode selects how the reply is read and what type
 * this.callback must be: 0 ActionLogCallback; 1, 3, 4, 7 and default MultiCallback; 2
 * AdRequestCallback; 5 Callback; 6 Callback; 8 and 10 SwitchCallback; 9 StepCallback;
 * 11 ValdelixTaskObserver. A wrong pairing fails with ClassCastException on the first reply.
 */
public final class ApiCallback extends JsonCallbackHandler
{
    public final Callback callback;
    public final int mode;

    /**
     * Always uses mode 8, so replies go to RecommendAdManager.parseAdResponse with the given
     * SwitchCallback.
     */
    public ApiCallback(final SwitchCallback callback, final StepCallback step)
    {
        super();
        this.mode = 8;
        this.callback = callback;
    }
    
    /**
     * Values with no case of their own, such as 12 from MultiCallback, take the default branch,
     * which needs a MultiCallback whose target is a String.
     */
    public ApiCallback(final Callback callback, int mode)
    {
        super();
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(JSONObject response)
    {
        switch (this.mode)
        {
            // The break inside the try leaves the switch, so the error call below runs only for a
            // false status or another code. A missing field sends the JSONException instead, and a
            // null next silently ends the step.
            case 0:
            {
                final ActionLogCallback listener = (ActionLogCallback) this.callback;
                final Callback callback = listener.next;
                
                try
                {
                    if (response.getBoolean("status"))
                    {
                        final String errorCode = response.getString("error_code");
                        if ("100000000".equals(errorCode))
                        {
                            if (callback != null)
                            {
                                callback.onResult(null);
                            }
                            break;
                        }
                    }
                    
                    if (callback != null)
                    {
                        callback.onError(new SdkError("Unexpexted error.", 3));
                    }
                }
                catch (JSONException ex)
                {
                    Logger2.logError(ex);
                    if (callback != null)
                    {
                        callback.onError(ex);
                    }
                }
                break;
            }
            case 1:
            {
                final MultiCallback mCallback = (MultiCallback) this.callback;
                final BerettaJNI context = (BerettaJNI) mCallback.target;
                final ValdelixTaskObserver listener2 = (ValdelixTaskObserver) mCallback.callback;
                // ApiCallback mode 1 expects a MultiCallback built with owner RewardManager,
                // target BerettaJNI and callback ValdelixTaskObserver.
                final RewardManager config = (RewardManager) mCallback.owner;
                
                try
                {
                    // A false status or another code goes to the SdkError at the end of this case;
                    // otherwise the browser field decides what happens.
                    if (response.getBoolean("status") && "100000000".equals(response.getString("error_code")))
                    {
                        final String type = "0";
                        final String browser = response.getString("browser");
                        
                        // When browser is "0", nothing is posted or stored; listener2 is told
                        // that the setup is done.
                        if (!type.equals(browser))
                        {
                            // From here the RewardManager uses SDK_ANALYSIS and its PrefStore
                            // reads that type's preferences. The three flags below are read and
                            // written there, and later RequestSenders created from this manager's
                            // sdkType use the new type.
                            final SdkType type2 = SdkType.SDK_ANALYSIS;

                            config.sdkType = type2;
                            final PrefStore helper = config.helper;
                            helper.preferences = ValdelixClickStore.getPreferences(type2);

                            final PrefStore helper2 = config.helper;
                            final String getFirst = "ValdelixNetwork.BrowserConversionFirst";                                
                            final String readString = helper2.getString(getFirst);
                            
                            final PrefStore helper3 = config.helper;
                            final String getVersion = "ValdelixNetwork.BrowserConversionVersion";
                            final String readString2 = helper3.getString(getVersion);
                            
                            final PrefStore helper4 = config.helper;
                            final String getIdfa = "ValdelixNetwork.BrowserConversionIdfa";
                            final String readString3 = helper4.getString(getIdfa);

                            String pref1;
                            String pref2;
                            String pref3;

                            // Each flag is stored encrypted and is decrypted by AesPrefsCrypto
                            // using the SHA-256 hex of its own preference name. A missing entry
                            // stays null.
                            if (readString != null)
                            {
                                pref1 = AesPrefsCrypto.decryptAesGcm(AesPrefsCrypto.sha256Hex(getFirst), readString);
                            }
                            else
                            {
                                pref1 = null;
                            }

                            if (readString2 != null)
                            {
                                pref2 = AesPrefsCrypto.decryptAesGcm(AesPrefsCrypto.sha256Hex(getVersion), readString2);
                            }
                            else
                            {
                                pref2 = null;
                            }

                            if (readString3 != null)
                            {
                                pref3 = AesPrefsCrypto.decryptAesGcm(AesPrefsCrypto.sha256Hex(getIdfa), readString3);
                            }
                            else
                            {
                                pref3 = null;
                            }

                            // A missing First flag counts as "0", which forces the first-time
                            // path.
                            if (pref1 == null)
                                pref1 = "0";
                            
                            final String curAdId = AdvertisingIdHolder.getAdId();
                            // Example: First "1", stored Idfa "A" and current ad ID "B" give true,
                            // so the info is posted again. First "1" with a stored Idfa equal to
                            // the current ad ID gives false.
                            boolean isFirst = type.equals(pref1) || pref3 == null || !pref3.equals(curAdId);
                            
                            // Posts the ID info, then stores First "1", the reply's version and
                            // the current ad ID, so the next reply with the same ad ID skips this
                            // path. If version is missing, the JSONException comes after the post
                            // and the First write, and listener2 gets onError instead of onResult.
                            if (isFirst)
                            {
                                Logger2.info("browserFirst IN");
                                config.postUdidInfo(context, listener2);

                                final PrefStore firstStore = config.helper;
                                String sha = AesPrefsCrypto.sha256Hex(getFirst);
                                String data = "1";

                                String encData = AesPrefsCrypto.encryptAesGcm(sha, data);
                                firstStore.putString("ValdelixNetwork.BrowserConversionFirst", encData);
                                
                                final PrefStore versionStore = config.helper;
                                sha = AesPrefsCrypto.sha256Hex(getVersion);
                                data = response.getString("version");
                                
                                encData = AesPrefsCrypto.encryptAesGcm(sha, data);
                                versionStore.putString("ValdelixNetwork.BrowserConversionVersion", encData);
                                
                                final PrefStore idfaStore = config.helper;
                                sha = AesPrefsCrypto.sha256Hex(getIdfa);
                                encData = AesPrefsCrypto.encryptAesGcm(sha, curAdId);
                                idfaStore.putString("ValdelixNetwork.BrowserConversionIdfa", encData);

                                listener2.onResult(null);
                            }
                            else
                            {
                                // Not the first time: browser "1" ends the step at once, and any
                                // other value compares the reply's version with the stored one.
                                Logger2.info("browserFirst OUT");
                                final String browserOn = "1";
                                final String browserValue = response.getString("browser");
                                final boolean isBrowserOn = browserOn.equals(browserValue);
                                
                                // When browser is "1", nothing is posted or stored.
                                if (isBrowserOn)
                                {
                                    Logger2.info("browser ON");
                                    Logger2.info("browser all out");
                                    listener2.onResult(null);
                                }
                                else
                                {
                                    Logger2.info("browser Corecion");
                                    final String version = response.getString("version");
                                    // An equal version ends the step. A different one repeats the
                                    // post and the three writes of the first-time path; for
                                    // example, stored "3" and reply "4" trigger them.
                                    final boolean corecion = version.equals(pref2);
                                    
                                    if (corecion == true)
                                    {
                                        Logger2.info("browser all out");
                                        listener2.onResult(null);
                                    }
                                    else
                                    {
                                        config.postUdidInfo(context, listener2);
                                        final PrefStore firstStore = config.helper;
                                        final String firstKey = AesPrefsCrypto.sha256Hex(getFirst);
                                        final String firstValue = AesPrefsCrypto.encryptAesGcm(firstKey, "1");
                                        
                                        firstStore.putString("ValdelixNetwork.BrowserConversionFirst", firstValue);
                                        
                                        final PrefStore versionStore = config.helper;
                                        final String versionKey = AesPrefsCrypto.sha256Hex(getVersion);
                                        final String newVersion = response.getString("version");
                                        final String versionValue = AesPrefsCrypto.encryptAesGcm(versionKey, newVersion);
                                        
                                        versionStore.putString("ValdelixNetwork.BrowserConversionVersion", versionValue);
                                        final PrefStore idfaStore = config.helper;
                                        final String idfaKey = AesPrefsCrypto.sha256Hex(getIdfa);
                                        final String idfaValue = AesPrefsCrypto.encryptAesGcm(idfaKey, curAdId);
                                        idfaStore.putString("ValdelixNetwork.BrowserConversionIdfa", idfaValue);
                                        listener2.onResult(null);
                                    }
                                }
                            }
                        }
                        else
                        {
                            // browser "0" ends the step without posting or touching the
                            // preferences.
                            Logger2.info("browser sutaus OFF");
                            listener2.onResult(null);
                        }
                    }
                    else
                    {
                        final SdkError error = new SdkError("Unexpexted error.", 3);
                        listener2.onError(error);
                    }
                }
                catch (JSONException ex)
                {
                    Logger2.logError(ex);
                    listener2.onError(ex);
                }

                break;
            }
            case 2:
            {
                // The SwitchCallback to notify is AdRequestCallback.listener, not this.callback
                // itself; onFailure in this mode only logs.
                final AdRequestCallback fCallback = (AdRequestCallback) this.callback;
                try
                {
                    if (response.getBoolean("status"))
                    {
                        final String errorCode = response.getString("error_code");
                        if ("100000000".equals(errorCode))
                        {
                            ((SwitchCallback) fCallback.listener).onResult(null);
                            break;
                        }
                    }
                    
                    ((SwitchCallback) fCallback.listener).onError(new SdkError("Unexpexted error.", 3));
                }
                catch (JSONException ex)
                {
                    Logger2.logError(ex);
                    ((SwitchCallback) fCallback.listener).onError(ex);
                }
                break;
            }
            // No status check here. category_id goes to clientId and country_code to appId, and
            // the country code is the result. If country_code is missing, clientId is already set
            // when the error is passed on.
            case 3:
            {
                final MultiCallback mCallback = (MultiCallback) this.callback;
                try
                {
                    ValdeLixConfig.clientId = response.getString("category_id");
                    ValdeLixConfig.appId = response.getString("country_code");
                    mCallback.onResult(response.getString("country_code"));
                }
                catch (JSONException ex)
                {
                    mCallback.onError(ex);
                }
                break;
            }
            // On success the whole reply goes to the MultiCallback, whose kind 1 reads the info
            // object from it. Otherwise the kind field picks the message, and a missing kind sends
            // its JSONException instead.
            case 4:
            {
                final MultiCallback mCallback = (MultiCallback) this.callback;
                
                try
                {
                    if (response.getBoolean("status"))
                    {
                        final String errorCode = response.getString("error_code");
                        if ("100000000".equals(errorCode))
                        {
                            mCallback.onResult(response);
                            break;
                        }
                    }
                    
                    final String kind = response.getString("kind");
                    if ("parameter_error".equals(kind))
                    {
                        mCallback.onError(new SdkError("Parameter error.", 3));
                    }
                    else
                    {
                        mCallback.onError(new SdkError("Unexpexted error.", 3));
                    }
                }
                catch (JSONException ex)
                {
                    Logger2.logError(ex);
                    mCallback.onError(ex);
                }
                break;
            }
            // The reply is not read; the callback always gets Integer 0.
            case 5:
            {
                final Callback listener3 = (Callback) this.callback;
                listener3.onResult(0);
                break;
            }
            // reward and init start at "0" and change only on a successful reply that has those
            // fields, so a failed reply stores "0" for both. RewardUseFlg "0" later makes
            // DispatchCallback refuse reward ads. A missing status throws before either value is
            // saved.
            case 6:
            {
                final Callback listener4 = (Callback) this.callback;
                
                try
                {
                    String reward = "0";
                    String init = "0";
                    
                    boolean status = response.getBoolean("status");
                    
                    if ((status == true ? true : false))
                    {
                        final String errorCode = response.getString("error_code");
                        final boolean ok;
                        
                        ok = "100000000".equals(errorCode);
                        
                        if ((ok == true ? true : false))
                        {
                            final boolean hasReward = response.has("reward");
                            if (hasReward == true)                            
                            {
                                reward = response.getString("reward");
                            }
                            
                            final boolean hasInit = response.has("init");
                            
                            if (hasInit == true)
                            {
                                init = response.getString("init");
                            }
                        }
                    }
                    
                    ValdelixClickStore.savePreference(SdkType.SDK_REWARD, AesPrefsCrypto.sha256Hex("RewardUseFlg"), reward);
                    ValdelixClickStore.savePreference(SdkType.SDK_VALDELIX, AesPrefsCrypto.sha256Hex("InitializedFlg"), init);
                    
                    // The callback gets ValdeLixConfig.adLocation, not data from the reply.
                    listener4.onResult(ValdeLixConfig.adLocation);
                }
                catch (JSONException ex)
                {
                    Logger2.logError(ex);
                    listener4.onError(ex);
                }
                break;
            }
            // The reply is logged with a 4-space indent first. login_status is read only when
            // status is true, and any exception, including one from toString, goes to onError.
            case 7:
            {
                final MultiCallback mCallback = (MultiCallback) this.callback;
                
                try
                {
                    final StringBuilder message = new StringBuilder();
                    final String content = response.toString(4);

                    message.append(content);
                    Logger2.info(message.toString());
                    
                    if (response.getBoolean("status") && response.getBoolean("login_status"))
                    {
                        mCallback.onResult(Boolean.TRUE);
                    }
                    else
                    {
                        mCallback.onResult(Boolean.FALSE);
                    }
                }
                catch (Exception ex)
                {
                    mCallback.onError(ex);
                }
                break;
            }
            case 8:
            {
                final SwitchCallback listener5 = (SwitchCallback) this.callback;
                RecommendAdManager.parseAdResponse(response, listener5);
                break;
            }
            // Parsing and notifying are done by RecommendAdManager with the SwitchCallback held in
            // StepCallback.next.
            case 9:
            {
                final StepCallback stepCallback = (StepCallback) this.callback;
                final SwitchCallback next = (SwitchCallback) stepCallback.next;
                RecommendAdManager.parseTemplateResponse(response, next);
                break;
            }
            // Reports Boolean.TRUE on the success code and an SdkError otherwise; a JSONException
            // is passed on without being logged.
            case 10:
            {
                final SwitchCallback listener6 = (SwitchCallback) this.callback;
                try
                {
                    boolean status = response.getBoolean("status");
                    if ((status == true ? true : false))
                    {
                        final String errorCode = response.getString("error_code");
                        final boolean ok;
                        
                        ok = "100000000".equals(errorCode);
                        if (ok == true)
                        {
                            listener6.onResult(Boolean.TRUE);
                            break;
                        }
                    }
                    
                    SdkError error = new SdkError("Unexpexted error.", 3);
                    listener6.onError(error);
                }
                catch (JSONException ex)
                {
                    listener6.onError(ex);
                }
                break;
            }
            // A missing or non-integer unread_count goes to onError.
            case 11:
            {
                final ValdelixTaskObserver listener7 = (ValdelixTaskObserver) this.callback;
                
                try
                {
                    listener7.onResult(response.getInt("unread_count"));
                }
                catch (JSONException ex)
                {
                    listener7.onError(ex);
                }
                break;
            }
            // Reached by MultiCallback's mode 12 request. The list is cached under the target
            // name, which MultiCallback checks before sending its next request, and is then given
            // to the SwitchCallback. On JSONException only log lines are written, and the
            // SwitchCallback is not called.
            default:
            {
                final MultiCallback mCallback = (MultiCallback) this.callback;
                final String target = (String) mCallback.target;
                
                try
                {
                    final JSONArray jsonArray = response.getJSONArray("list");
                    Logger2.info("<<< get Appli list (" + target + ")");
                    ResponseCache.putArray(target, jsonArray);
                    
                    final SwitchCallback listener8 = (SwitchCallback) mCallback.callback;
                    listener8.onResult(jsonArray);

                    break;
                }
                catch (JSONException ex)
                {
                    Logger2.logError(ex);
                    Logger2.info("<<< get Appli list (" + target + ") : failed");
                    break;
                }
            }
        }
    }

    /**
     * For network or HTTP failures, modes 2, 8, 9 and the default only log, so their callbacks are
     * not told. Every other mode forwards the error, and modes 0, 1 and 4 log it first.
     */
    @Override
    public final void onFailure(Throwable error, JSONObject errorResponse)
    {
        switch (this.mode)
        {
        // As in onSuccess, a null next means the error stops here.
        case 0:
        {
            Logger2.logError(error);
            final ActionLogCallback listener = (ActionLogCallback) this.callback;
            final Callback callback = listener.next;
            if (callback != null)
            {
                callback.onError(error);
            }
            break;
        }
        case 1:
        {
            Logger2.logError(error);
            final MultiCallback mCallback = (MultiCallback) this.callback;
            final ValdelixTaskObserver observer = (ValdelixTaskObserver) mCallback.callback;
            observer.onError(error);
            break;
        }
        case 2:
            Logger2.logError(error);
            break;
        case 3:
        {
            final MultiCallback mCallback = (MultiCallback) this.callback;
            mCallback.onError(error);
            break;
        }
        case 4:
        {
            Logger2.logError(error);
            final MultiCallback mCallback = (MultiCallback) this.callback;
            mCallback.onError(error);
            break;
        }
        case 5:
        {
            final Callback listener3 = (Callback) this.callback;
            listener3.onError(error);
            break;
        }
        case 6:
        {
            final Callback listener4 = (Callback) this.callback;
            listener4.onError(error);
            break;
        }
        case 7:
        {
            final MultiCallback mCallback = (MultiCallback) this.callback;
            mCallback.onError(error);
            break;
        }
        case 8:
            Logger2.logError(error);
            break;
        case 9:
            Logger2.logError(error);
            break;
        case 10:
        {
            final SwitchCallback listener6 = (SwitchCallback) this.callback;
            listener6.onError(error);
            break;
        }
        case 11:
        {
            final ValdelixTaskObserver listener7 = (ValdelixTaskObserver) this.callback;
            listener7.onError(error);
            break;
        }
        default:
        {
            // The target is read only for the log line, and the SwitchCallback is never notified.
            Logger2.logError(error);
            final MultiCallback fCallback = (MultiCallback) this.callback;
            final String target = (String) fCallback.target;
            
            Logger2.info("<<< get Appli list (" + target + ") : failed");
            
            return;
        }
        }

    }
}

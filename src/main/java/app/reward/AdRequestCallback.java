/*
 * Provides one Callback class for four different follow-up steps, and the constructor used picks
 * the step and records it in kind. The six Object fields mean something different for each kind,
 * so onSuccess and onFailure cast them back according to kind. Kind 0 builds and sends an action
 * report. Kind 1 replays a prepared JSON request after a successful login. Kind 2 shows an ad on
 * the UI thread when the result is 1. Kind 3 sends an ad-information request after login. Failures
 * are logged or passed to whichever listener that kind stored.
 */
package app.reward;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.SdkError;

import java.util.HashMap;

import ads.recommend.RecommendNetworkCore;
import app.ads.AdvertisingIdHolder;
import app.valdelix.web.AdInfo;
import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.ListenerContainer;
import app.valdelix.web.SdkType;
import app.valdelix.web.SwitchCallback;
import app.bridge.RequestSender;
import callback.Callback;
import logging.Logger2;
import ui.UiRunnable;
import messages.ErrorMapper;
import valdelix.ValdelixTaskObserver;

public final class AdRequestCallback extends Callback {
	/**
	 * Selects the branch in onSuccess and onFailure. The four constructors set 0 to 3, and any
	 * value other than 0, 1 or 2 falls into the kind-3 default branch.
	 */
	public final int kind;
	/**
	 * Holds a RewardManager for kind 0, an optional fallback Callback that may be null for kind 1,
	 * and a RecommendNetworkCore for kinds 2 and 3.
	 */
	public final Object context;
	public final String clickId;
	public final Object target;
	public final Object data;
	public final Object listener;

	/** コンストラクタ：アクション送信 */
	public AdRequestCallback(final RewardManager manager, final String clickId, final String appIdTo, final String createdAt, final SwitchCallback switchCallback) {
		// For kind 0, target holds the destination app id and data holds the creation time, and
		// both are read back as Strings in onSuccess.
		this.kind = 0;
		this.context = manager;
		this.clickId = clickId;
		this.target = appIdTo;
		this.data = createdAt;
		this.listener = switchCallback;
	}

	/** コンストラクタ：ログイン後のリクエスト送信 */
	public AdRequestCallback(final SdkType sdkType, final String url, final HashMap<String, String> param, final OwnAdResponseHandler callback, final Callback callbackAP) {
		// Kind 1 keeps the URL in clickId and the parameter map in data, so the request can be
		// sent unchanged once login reports true.
		this.kind = 1;
		this.target = sdkType;
		this.clickId = url;
		this.data = param;
		this.listener = callback;
		this.context = callbackAP;
	}

	/** コンストラクタ：広告表示 */
	public AdRequestCallback(final RecommendNetworkCore manager, final Activity activity, final ListenerContainer listenerContainer, final AdInfo adInfo, final String offerType) {
		// Kind 2 keeps the offer type in clickId and the AdInfo in listener, and both are handed
		// to UiRunnable.
		this.kind = 2;
		this.context = manager;
		this.target = activity;
		this.data = listenerContainer;
		this.listener = adInfo;
		this.clickId = offerType;
	}

	/** コンストラクタ：広告情報送信 */
	public AdRequestCallback(final RecommendNetworkCore manager, final AdInfo adInfo, final String offerType, final ApiCallback callback, final ValdelixTaskObserver observer) {
		// Kind 3 keeps the ApiCallback in data to handle the follow-up request, and the observer
		// in listener to receive a login failure.
		this.kind = 3;
		this.context = manager;
		this.target = adInfo;
		this.clickId = offerType;
		this.data = callback;
		this.listener = observer;
	}

	@Override
	public final void onSuccess(final Object result) {
		switch (kind) {
			case 0:
				final String createdAt = (String) data;
				final String appIdTo = (String) target;
				final HashMap<String, String> param = new HashMap<>();
				final String apiMethod;
				// The udid branch is used only when ad tracking is not limited and adLocation is
				// non-empty. Otherwise a different API method is chosen and the app id is sent
				// under country_code, with no device identifier.
				if (!AdvertisingIdHolder.isAdTrackingLimited() && !TextUtils.isEmpty(ValdeLixConfig.adLocation)) {
					apiMethod = ErrorMapper.getApiMethod(41);
					param.put("udid", ValdeLixConfig.adLocation);
					if (!TextUtils.isEmpty(AdvertisingIdHolder.getAdId())) {
						param.put("udid_src", AdvertisingIdHolder.getAdId());
					}
				} else {
					apiMethod = ErrorMapper.getApiMethod(42);
					param.put("country_code", ValdeLixConfig.appId);
				}
				// Optional keys are added only when their value is non-empty, so a null or empty
				// click id, app id, creation time or user id leaves the key out instead of sending
				// an empty value.
				param.put("action_type", String.valueOf(25));
				if (!TextUtils.isEmpty(clickId)) {
					param.put("click_id", clickId);
				}
				if (!TextUtils.isEmpty(appIdTo)) {
					param.put("appli_id_to", appIdTo);
				}
				if (!TextUtils.isEmpty(createdAt)) {
					param.put("created_at", createdAt);
				}
				if (!TextUtils.isEmpty(ValdeLixConfig.getUserId())) {
					param.put("user_id", ValdeLixConfig.getUserId());
				}
				param.put("model", Build.MODEL);
				param.put("device", Build.DEVICE);

				// Merged last, so a same-named key in adCache overwrites any value set above, for
				// example model.
				param.putAll(ValdeLixConfig.adCache);

				RequestSender.create(((RewardManager) context).sdkType).sendJson(apiMethod, param, new ApiCallback(this, 2));
				break;
			case 1:
				// Only a Boolean TRUE counts as a successful login. A null result or any other
				// type takes the failure path.
				if (result instanceof Boolean && (Boolean) result) {
					RequestSender.create((SdkType) target).sendJson(clickId, (HashMap<String, String>) data, (OwnAdResponseHandler) listener);
				} else {
					// The fallback Callback is optional, so when it is null a failed login
					// produces no notification.
					final Callback callback = (Callback) context;
					if (callback != null) {
						callback.onFailure(new SdkError("Login failed", 3));
					}
				}
				break;
			case 2:
				final ListenerContainer listenerContainer = (ListenerContainer) data;

				// Only the Integer 1 shows an ad. Any other result, including null, reports error
				// 1204 to the listener container.
				if (result instanceof Integer && (Integer) result == 1) {
					final Activity activity = (Activity) target;
					// Posted through runOnUiThread so that UiRunnable runs on the activity's main
					// thread, whatever thread delivered this result.
					activity.runOnUiThread(new UiRunnable(this, activity, listenerContainer, (AdInfo) listener, clickId, 3));
				} else {
					// 表示できる広告がない
					listenerContainer.notifyError(1204, "No Ad Content.", new SdkError("No Ad Content.", 3));
				}
				break;
			default:  // 3
				if (result instanceof Boolean && (Boolean) result) {
					final RequestSender sender = RequestSender.create(((RecommendNetworkCore) context).sdkType);

					final HashMap<String, String> reqParams = new HashMap<>();
					final String requestMethod;
					// Uses the same tracking check as kind 0. Only when tracking is allowed and
					// adLocation is known are ad_model and ad_location (the offer type) sent.
					// Otherwise the request carries only the common parameters.
					if (!AdvertisingIdHolder.isAdTrackingLimited() && !TextUtils.isEmpty(ValdeLixConfig.adLocation)) {
						requestMethod = ErrorMapper.getApiMethod(26);
						reqParams.put("ad_model", String.valueOf(((AdInfo) target).adModel));
						reqParams.put("ad_location", clickId);
					} else {
						requestMethod = ErrorMapper.getApiMethod(27);
					}

					reqParams.putAll(ValdeLixConfig.commonParams);

					// Calls send, not sendJson as kinds 0 and 1 do, and the response goes to the
					// ApiCallback given to the constructor.
					sender.send(requestMethod, reqParams, (ApiCallback) data);

				} else {
					((ValdelixTaskObserver) listener).onFailure(new SdkError("Login failed", 3));
				}
		}
	}

	@Override
	public final void onFailure(final Throwable error) {
		// Kind 0 only logs the error. The other kinds forward it to their stored listener, and
		// kind 1 skips a null fallback.
		switch (kind) {
			case 0:
				Logger2.error(error);
				break;
			case 1:
				Callback callback = (Callback) context;
				if (callback != null) {
					callback.onFailure(error);
				}
				break;
			case 2:
				((ListenerContainer) data).notifyUnexpectedError(error);
				break;
			default:  // 3
				((ValdelixTaskObserver) listener).onFailure(error);
		}
	}
}

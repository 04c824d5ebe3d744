/*
 * Converts JSON responses from five reward-related API calls, chosen by kind, into a success or
 * failure on the stored listener. Cases 0, 2, 3 and 4 succeed only when status is true and
 * error_code is exactly "100000000", while case 1 only needs a list array. Besides notifying, the
 * handler updates shared state: case 1 caches the list, case 2 sets ValdeLixConfig.environment,
 * case 3 clears SessionManager.loginRunning and marks the session started, and case 4 stores the
 * campaign flag encrypted in preferences.
 */
package app.reward;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.internal.measurement.SdkError;

import jp.obririx.pawapuroapp.BerettaJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AesPrefsCrypto;
import app.valdelix.web.AdController;
import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.Environment2;
import app.valdelix.web.ResponseCache;
import app.valdelix.web.SdkType;
import callback.Callback;
import app.http.JsonCallbackHandler;
import app.http.SessionManager;
import app.http.StepCallback;
import logging.Logger2;
import valdelix.ValdelixTaskObserver;

/**
 * リワード系APIの応答処理クラス
 */
public final class ApiResponseHandler extends JsonCallbackHandler {
	/**
	 * 0 opens a URL, 1 caches an app list, 2 applies the environment from a profile, and 3
	 * completes a login. Any other value handles an install post, which RewardManager creates with
	 * 4.
	 */
	public final int kind;
	public final Object target;
	public final Object callback;

	public ApiResponseHandler(final Object target, final Callback callback, final int kind) {
		// Stores the objects in the order given, and each kind casts them back to the types it
		// expects, for example a BerettaJNI target and a ValdelixTaskObserver callback for kind 0.
		this.kind = kind;
		this.target = target;
		this.callback = callback;
	}

	/**
	 * 引数の格納先を入れ替えたコンストラクタ
	 */
	public ApiResponseHandler(final Object owner, final Callback listener, final int kind, final boolean ownerFirst) {
		// This overload swaps the slots: owner goes to callback and listener goes to target. That
		// is how kind 4 finds the RewardManager in callback and the StepCallback in target. The
		// boolean only selects this overload.
		this.kind = kind;
		this.callback = owner;
		this.target = listener;
	}

	@Override
	public final void onSuccess(final JSONObject response) {
		switch (kind) {
			case 0:
				final ValdelixTaskObserver taskObserver = (ValdelixTaskObserver) callback;

				try {
					// The URL is opened through the BerettaJNI in target before the observer
					// receives null. A missing status, error_code or url key throws and reaches
					// the catch.
					if (response.getBoolean("status") && "100000000".equals(response.getString("error_code"))) {
						final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(response.getString("url")));
						((BerettaJNI) target).startActivity(intent);

						taskObserver.onSuccess(null);

					} else {
						taskObserver.onFailure(new SdkError("Unexpexted error.", 3));
					}

				} catch (final JSONException e) {
					Logger2.error(e);

					taskObserver.onFailure(e);
				}
				break;
			case 1:
				final ValdelixTaskObserver observer = (ValdelixTaskObserver) target;
				final AdController adController = (AdController) callback;

				try {
					final JSONArray list = response.getJSONArray("list");
					Logger2.debug("<<< get Appli list (" + adController.sdkType.networkName + ")");
					// Cached under the network name plus _R7, so each SdkType keeps its own list.
					ResponseCache.putArray(adController.sdkType.networkName.concat("_R7"), list);
					observer.onSuccess(list);

				} catch (final JSONException e) {
					Logger2.error(e);
				}
				break;
			case 2:
				Environment2 env = (Environment2) target;
				final Callback profileCallback = (Callback) callback;

				try {
					if (response.getBoolean("status") && "100000000".equals(response.getString("error_code"))) {
						// The server can change the environment only while the current one is
						// RELEASE and both keys are present, and an unknown env number falls back
						// to RELEASE. For example, env_setting_flg 1 with env 2 yields DEVELOP.
						if (env == Environment2.RELEASE && response.has("env_setting_flg") && response.has("env")) {
							final boolean isEnvChanged = response.getInt("env_setting_flg") == 1;  // ENV変更フラグ(1:ENV変更される)
							if (isEnvChanged) {
								switch (response.getInt("env")) {  // ENV
								case 0:
									env = Environment2.RELEASE;  // Release
									break;
								case 1:
									env = Environment2.STAGING;  // 検証環境
									break;
								case 2:
									env = Environment2.DEVELOP;  // 開発環境
									break;
								case 3:
									env = Environment2.SANDBOX;  // サンドボックス環境
									break;
								default:
									env = Environment2.RELEASE;  // Release
								}
							}
						}
					}
					ValdeLixConfig.environment = env;  // プロファイル取得の成否によらず上書き

					// The success callback receives ValdeLixConfig.adLocation, not the response.
					profileCallback.onSuccess(ValdeLixConfig.adLocation);

				} catch (final JSONException e) {
					ValdeLixConfig.environment = env;  // プロファイル取得の成否によらず上書き

					Logger2.error(e);

					profileCallback.onFailure(e);
				}
				break;
			case 3:
				final SessionManager sessionManager = (SessionManager) callback;
				final StepCallback loginCallback = (StepCallback) target;
				final SdkType sdkType = sessionManager.type;

				// Cleared before parsing, so the flag is reset on every outcome, including a
				// JSONException, and a later login can start.
				SessionManager.loginRunning = false;

				try {
					// Conditions are checked in order: the success code, then error code
					// 202403001, then kind parameter_error, then a generic error. Any missing key
					// throws a JSONException that reaches the catch.
					if (response.getBoolean("status") && "100000000".equals(response.getString("error_code"))) {
						ValdeLixConfig.setSessionStarted(sdkType, true);

						Logger2.debug("<<<<< login completed (" + sdkType.networkName + ")");

						loginCallback.onSuccess(Boolean.TRUE);

					} else if ("202403001".equals(response.getString("error_code"))) {
						Logger2.debug("<<<<< login failed (" + sdkType.networkName + ")");

						loginCallback.onFailure(new SdkError("Failed to log in.", 3));

					} else if ("parameter_error".equals(response.getString("kind"))) {
						Logger2.debug("<<<<< login failed (" + sdkType.networkName + ")");

						loginCallback.onFailure(new SdkError("Parameter error.", 3));
					} else {
						Logger2.debug("<<<<< login failed (" + sdkType.networkName + ")");

						loginCallback.onFailure(new SdkError("Unexpexted error.", 3));
					}

				} catch (final JSONException e) {
					Logger2.error(e);

					Logger2.debug("<<<<< login failed (" + sdkType.networkName + ")");

					loginCallback.onFailure(e);
				}
				break;
			default:  // 4
				final RewardManager rewardManager = (RewardManager) callback;
				final StepCallback jobCallback = (StepCallback) target;

				try {
					// toString(4) pretty-prints with a four-space indent and can itself throw
					// JSONException, which lands in the catch.
					Logger2.debug("### post application install successful. response=" + response.toString(4));

					if (response.getBoolean("status") && "100000000".equals(response.getString("error_code"))) {
						// キャンペーンフラグを保存
						final String campaignFlg = response.getString("campaign_flg");
						// The preference key is the SHA-256 hex of the name, and the value is
						// encrypted with the plain name. postApplicationInstall reads it back the
						// same way, so once the flag is stored, later calls skip the request.
						rewardManager.helper.putString(AesPrefsCrypto.sha256Hex("RewardCampaignFlg"),
													AesPrefsCrypto.encryptAesGcm("RewardCampaignFlg", campaignFlg));

						jobCallback.onSuccess(null);

					} else if ("202400001".equals(response.getString("error_code"))) {  // Application not found
						jobCallback.onFailure(new SdkError("Application not found.", 3));

					} else if ("999999999".equals(response.getString("error_code"))) {  // Application install error
						jobCallback.onFailure(new SdkError("Application install error.", 3));

					} else if ("authorization".equals(response.getString("kind"))) {
						jobCallback.onFailure(new SdkError("Failed to log in.", 3));

					} else if ("parameter_error".equals(response.getString("kind"))) {
						jobCallback.onFailure(new SdkError("Parameter error.", 3));

					} else {
						jobCallback.onFailure(new SdkError("Unexpexted error.", 3));
					}

				} catch (final JSONException e) {
					Logger2.error(e);

					jobCallback.onFailure(e);
				}
		}
	}

	@Override
	public final void onFailure(final Throwable e, final JSONObject response) {
		// Each kind reports to the same listener its success path would use. Kind 2 still commits
		// its starting environment, and kind 3 clears loginRunning so a new login can start.
		switch (kind) {
			case 0:
				Logger2.error(e);
				((ValdelixTaskObserver) callback).onFailure(e);
				break;
			case 1:
				Logger2.error(e);
				((ValdelixTaskObserver) target).onFailure(e);
				break;
			case 2:
				Environment2 env = (Environment2) target;

				ValdeLixConfig.environment = env;  // プロファイル取得の成否によらず値を更新

				((Callback) callback).onFailure(e);
				break;
			case 3:
				SessionManager.loginRunning = false;

				((StepCallback) target).onFailure(e);
				break;
			default:  // 4
				((StepCallback) target).onFailure(e);
		}
	}
}

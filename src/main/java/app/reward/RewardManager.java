/*
 * Builds reward API requests and hands their responses to the handler classes. postUdidInfo goes
 * to ApiResponseHandler kind 0, postAppliIds goes to AppliListCallback, and postApplicationInstall
 * goes to ApiResponseHandler kind 4. The constructor picks the SdkType, and its PrefStore, bound
 * to that type's preferences, holds the flags read by isRewardUsed and postApplicationInstall.
 */
package app.reward;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import jp.obririx.pawapuroapp.BerettaJNI;

import app.ads.AdvertisingIdHolder;
import app.ads.AesPrefsCrypto;
import app.valdelix.web.AdController;
import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.SdkType;
import app.applist.AppliListCallback;
import app.bridge.RequestSender;
import app.http.StepCallback;
import logging.Logger2;
import app.valdelix.ValdelixClickStore;
import messages.ErrorMapper;
import valdelix.ValdelixTaskObserver;
import games.core.PrefStore;

/**
 * リワード処理クラス
 */
public final class RewardManager extends AdController {
	public static final int TYPE_ANALYSIS;
	public static final int TYPE_DEFAULT = 0;

	static {
		TYPE_ANALYSIS = 0;
	}

	/**
	 * コンストラクタ
	 */
	public RewardManager(final int dataType) {
		super();
		helper = new PrefStore();
		// Only 1 selects SDK_REWARD. Any other value, including TYPE_DEFAULT and TYPE_ANALYSIS
		// (both 0), selects SDK_ANALYSIS.
		switch (dataType) {
			case 1:
				sdkType = SdkType.SDK_REWARD;
				break;
			default:
				sdkType = SdkType.SDK_ANALYSIS;
		}
		// The preferences are chosen by sdkType, so they must be set after the switch.
		helper.preferences = ValdelixClickStore.getPreferences(sdkType);
	}

	public boolean isRewardUsed() {
		// リワード利用状態の読み込み
		final String useFlg = helper.getString(AesPrefsCrypto.sha256Hex("RewardUseFlg"));
		ErrorMapper.debug("########## reward flag. ", useFlg);
		// Only the exact string "1" counts as used. A missing entry reads as null and returns
		// false.
		return useFlg != null && useFlg.equals("1");
	}

	/**
	 * UDID情報送信API
	 */
	public void postUdidInfo(final BerettaJNI context, final ValdelixTaskObserver observer) {
		// udid is always sent, while idfa is added only when the advertising id is non-empty.
		// commonParams are merged afterwards and override any same-named key.
		final HashMap<String, String> param = new HashMap<>();
		param.put("udid", ValdeLixConfig.adLocation);
		if (!TextUtils.isEmpty(AdvertisingIdHolder.getAdId())) {
			param.put("idfa", AdvertisingIdHolder.getAdId());
		}

		param.putAll(ValdeLixConfig.commonParams);

		RequestSender.create(sdkType).send(ErrorMapper.getApiMethod(48), param, new ApiResponseHandler(context, observer, 0));
	}

	/**
	 * Application一覧情報送信API
	 */
	public void postAppliIds(final ArrayList<String> appList, final ValdelixTaskObserver observer) {
		final HashMap<String, String> params = new HashMap<>();
		final ArrayList<String> ids = new ArrayList<>();

		// For example, 13 ids send the first 10 as appli_id_list[0] to appli_id_list[9] and pass
		// the other 3 to AppliListCallback. An empty list sends no ids.
		for (int i = 0; i < appList.size(); i++) {
			// 先頭10件のみ送信し、残りは後続処理へ渡す
			if (i < 10) {
				params.put("appli_id_list[" + String.valueOf(i) + "]", appList.get(i));
			} else {
				ids.add(appList.get(i));
			}
		}

		Logger2.debug(params.toString());

		RequestSender.create(sdkType).sendJson(ErrorMapper.getApiMethod(6), params, new AppliListCallback(this, ids, observer));
	}

	/**
	 * Keepジョブ処理(インストール)API
	 */
	public void postApplicationInstall(final StepCallback callback) {
		// 既にキャンペーン適用済みか確認
		final String campaignFlg = helper.getString(AesPrefsCrypto.sha256Hex("RewardCampaignFlg"));
		// Any stored flag that decrypts to non-null counts as already done, whatever its value,
		// and the callback then succeeds without sending a request.
		if ((campaignFlg != null ? AesPrefsCrypto.decryptAesGcm("RewardCampaignFlg", campaignFlg) : null) != null) {
			Logger2.debug("### post application already finished.");
			callback.onSuccess(null);
		} else {
			final RequestSender sender = RequestSender.create(sdkType);

			final HashMap<String, String> requestParams = new HashMap<>();
			requestParams.put("appli_id", ValdeLixConfig.clientSecret);
			requestParams.put("udid", ValdeLixConfig.adLocation);

			requestParams.putAll(ValdeLixConfig.adCache);

			// Uses the swapped constructor so that kind 4 finds this manager in callback when it
			// saves the campaign flag.
			sender.sendJson(ErrorMapper.getApiMethod(3), requestParams, new ApiResponseHandler(this, callback, 4, false));
		}
	}
}

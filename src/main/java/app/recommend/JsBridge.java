/*
 * Exposes four methods to JavaScript running in a WebView through @JavascriptInterface. They
 * return the user id, a fresh random click id and the login parameters as JSON text, and they
 * register click ids through ValdelixClickStore. Each call reads the current static ValdeLixConfig
 * state, so results follow whatever configuration is set at the time.
 */
package app.recommend;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

import app.ads.AdvertisingIdHolder;
import app.valdelix.ValdelixClickStore;
import app.valdelix.web.ValdeLixConfig;
import app.valdelix.web.SdkType;
import app.http.SessionManager;
import logging.Logger2;

public final class JsBridge {

	/**
	 * UserIDを返す。取得できなければ空文字を返す。<br>
	 */
	@JavascriptInterface
	public String getUserId() {
		String userId = ValdeLixConfig.getUserId();
		if (TextUtils.isEmpty(userId)) {
			userId = "";
		}
		Logger2.debug("[ValdelixJSObject] getUserId = " + userId);
		return userId;
	}

	/**
	 * 新しいclick_idを発行して返す。<br>
	 */
	@JavascriptInterface
	public String newClickId() {
		// A new random UUID is generated on every call; nothing is stored, so the page must pass
		// it back through registClickId itself.
		String id = UUID.randomUUID().toString();
		Logger2.debug("[ValdelixJSObject] new click_id = " + id);
		return id;
	}

	/**
	 * ログイン用のパラメータをJSON文字列で返す。<br>
	 */
	@JavascriptInterface
	public String getLoginParameters() {

		String adLocation = ValdeLixConfig.adLocation;
		String userId = ValdeLixConfig.getUserId();

		// 広告トラッキングが制限されているか adLocation が空なら空で返す
		if (AdvertisingIdHolder.isAdTrackingLimited() || TextUtils.isEmpty(adLocation)) return "{}";

		// The map from SessionManager is serialized as a flat JSON object; the user id may be null
		// here, unlike in getUserId.
		HashMap<String, String> params = SessionManager.buildParams(SdkType.SDK_RECOMMEND, adLocation, userId, null);
		return new JSONObject(params).toString();
	}

	/**
	 * click_id, appli_id, package を登録する。<br>
	 */
	@JavascriptInterface
	public int registClickId(String click_id, String appli_id, String scheme,
			String pkg) {

		Logger2.debug("[ValdelixJSObject] registClickId click_id = " + click_id
				+ ", " + "appli_id = " + appli_id + ", " + "scheme = " + scheme
				+ ", " + "package = " + pkg);
		// The scheme argument is only logged and is not stored. Regardless of the registration
		// outcome, the method returns 1 to the page.
		ValdelixClickStore
				.registerClickId(click_id, appli_id, pkg);

		return 1;
	}
}

/*
 * Converts JSON responses into Callback results for two requests. Kind 0 checks only error_code
 * against "100000000" and passes the whole response on, and it tolerates a null callback. Any
 * other kind reads the list array, caches it under APP_A1 and passes the array on.
 */
package app.reward;

import com.google.android.gms.internal.measurement.SdkError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.valdelix.web.ResponseCache;
import callback.Callback;
import app.http.JsonCallbackHandler;
import logging.Logger2;

/**
 * 自社広告表示・アプリ一覧取得の応答処理クラス
 */
public final class OwnAdResponseHandler extends JsonCallbackHandler {
	public final int kind;
	public final Callback callback;

	public OwnAdResponseHandler(final Callback callback, final int kind) {
		this.kind = kind;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(final JSONObject response) {
		switch (kind) {
			case 0:
				try {
					// Only error_code decides the outcome here; the status field is not read.
					if ("100000000".equals(response.getString("error_code"))) {
						if (callback != null) {
							callback.onSuccess(response);
						}
						Logger2.debug(response.toString(4));

					} else {
						if (callback != null) {
							callback.onFailure(new SdkError("Unexpexted error.", 3));
						}
						Logger2.debug(response.toString(4));
					}

				} catch (final JSONException e) {
					Logger2.error(e);
					if (callback != null) {
						callback.onFailure(e);
					}
				}
				break;
			default:  // 1
				try {
					final JSONArray list = response.getJSONArray("list");
					ResponseCache.putArray("APP_A1", list);
					Logger2.debug("<<< get Appli list (APP_A1)");
					callback.onSuccess(list);

				} catch (final JSONException e) {
					callback.onFailure(e);
				}
		}
	}

	@Override
	public final void onFailure(final Throwable e, final JSONObject response) {
		switch (kind) {
			case 0:
				Logger2.debug("########## Error : showOwnAd Error. ##########");
				// The response may be null, and in that case null is logged instead of calling
				// toString on it.
				Logger2.debug(response == null ? null : response.toString());
				Logger2.error(e);
				if (callback != null) {
					callback.onFailure(e);
				}
				break;
			default:  // 1
				callback.onFailure(e);
		}
	}
}

/*
 * Reads per-ad display limits from a server JSON object: total and daily display caps, an
 * installed-ad flag, priority and the target ad id.
 */
package app.recommend;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public final class DisplayLimitInfo {

	public int maxDisplayCountTotal = 0;
	public int installedAdDisplayFlg = 0;
	public int maxDisplayCountDaily = 0;
	public int priority = 0;
	public int adIdTo = 0;

	/**
	 * Missing keys keep the current values, and optInt gives 0 for values that are not numbers.
	 * Returns false if any getString call throws a JSONException; fields read before that point
	 * remain set.
	 */
	public final boolean fromJson(JSONObject jsonObject) {

		try {

			if (jsonObject.has("max_display_count_total")) {

				maxDisplayCountTotal = jsonObject
						.optInt("max_display_count_total");
			}

			if (jsonObject.has("last_update")) {

				String tmp = jsonObject.getString("last_update");
			}

			if (jsonObject.has("installed_ad_display_flg")) {

				installedAdDisplayFlg = jsonObject
						.optInt("installed_ad_display_flg");
			}

			if (jsonObject.has("max_display_count_daily")) {

				maxDisplayCountDaily = jsonObject
						.optInt("max_display_count_daily");
			}

			if (jsonObject.has("priority")) {

				priority = jsonObject.optInt("priority");
			}

			if (jsonObject.has("ad_id_to")) {

				adIdTo = jsonObject.optInt("ad_id_to");
			}

			if (jsonObject.has("entry_date")) {

				String tmp = jsonObject.getString("entry_date");
			}

			if (jsonObject.has("ad_type")) {

				int tmp = jsonObject.optInt("ad_type");
			}

		} catch (JSONException e) {
			Logger2.error(e);
			return false;
		}
		return true;
	}

}

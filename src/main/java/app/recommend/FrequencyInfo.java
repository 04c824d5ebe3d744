/*
 * Parses a frequency rule for one ad type and location from a server JSON object. It stores the M
 * and N counts, the ad type and the ad location.
 */
package app.recommend;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public final class FrequencyInfo {

	public int frequencyM = 0;
	public int frequencyN = 0;
	public int adType = 0;
	public int displayCount = 0;
	public String adLocation = null;

	/**
	 * Absent keys leave the defaults of 0 and null. Returns false on a JSONException, keeping any
	 * fields already set; optInt itself never throws.
	 */
	public final boolean fromJson(JSONObject jsonObject) {

		try {

			if (jsonObject.has("frequency_m")) {

				frequencyM = jsonObject.optInt("frequency_m");
			}

			if (jsonObject.has("entry_date")) {

				String tmp = jsonObject.getString("entry_date");
			}

			if (jsonObject.has("frequency_n")) {

				frequencyN = jsonObject.optInt("frequency_n");
			}

			if (jsonObject.has("category_id")) {

				String tmp = jsonObject.getString("category_id");
			}

			if (jsonObject.has("last_update")) {

				String tmp = jsonObject.getString("last_update");
			}

			if (jsonObject.has("ad_type")) {

				adType = jsonObject.optInt("ad_type");
			}

			if (jsonObject.has("ad_location")) {

				adLocation = jsonObject.getString("ad_location");
			}

		} catch (JSONException e) {
			Logger2.error(e);
			return false;
		}
		return true;
	}

}

/*
 * Fills ad display settings from a server JSON object, setting three integer flags, adding parsed
 * level ratings to a list and passing the external_ad block to ExternalAdConfig. Keys that are
 * missing leave the current values in place.
 */
package app.recommend;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import external.ExternalAdConfig;
import logging.Logger2;

public final class AdConfig {

	public int targetingFlg = 0;
	public int findFlg = 0;
	public int displayFlg = 0;
	/**
	 * Entries are only ever appended, never cleared, so calling fromJson twice on one instance
	 * keeps the ratings from both calls.
	 */
	final public ArrayList<AdRateParser> levelRatings = new ArrayList<AdRateParser>();
	final public ExternalAdConfig externalAd = new ExternalAdConfig(1);

	public final void fromJson(JSONObject jsonObject) {

		try {

			if (jsonObject.has("targeting_flg")) {
				targetingFlg = jsonObject.optInt("targeting_flg");
			}

			if (jsonObject.has("find_flg")) {
				findFlg = jsonObject.optInt("find_flg");
			}

			if (jsonObject.has("display_flg")) {
				displayFlg = jsonObject.optInt("display_flg");
			}

			// A JSONException partway through the array stops the loop, and entries already added
			// stay in the list. Entries whose parseRate returns false are dropped.
			if (jsonObject.has("level_rating_list")) {

				JSONArray array = jsonObject.getJSONArray("level_rating_list");
				JSONObject obj = null;

				AdRateParser rate = null;
				Logger2.debug("--------------------- level_rating_list jsonObject ---------------------");
				for (int i = 0; i < array.length(); i++) {

					rate = new AdRateParser();

					obj = array.getJSONObject(i);
					if (rate.parseRate(obj)) {

						levelRatings.add(rate);
					}

					rate = null;
				}
			}
			
			// A key holding JSON null is skipped here, because getJSONObject would throw on it and
			// abort the parse.
			if (jsonObject.has("external_ad") &&
				jsonObject.isNull("external_ad") == false)	{
				
				JSONObject obj = jsonObject.getJSONObject("external_ad");
				externalAd.parse(obj);
			}

		} catch (JSONException e) {

			Logger2.error(e);
		}
	}
}

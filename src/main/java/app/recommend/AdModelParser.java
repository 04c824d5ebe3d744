/*
 * Copies ad model settings from one JSON object into public fields, leaving each field as it was
 * when its key is absent.
 */
package app.recommend;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public final class AdModelParser {

    public int adModel;
    public String adLocation;
    public int adType;

    /**
     * Returns true unless a getString call throws JSONException. Fields assigned before the
     * exception keep their new values, so on false the object may be partly updated. optInt yields
     * 0 instead of throwing when a value cannot be read as a number, e.g. "ad_model": "abc" sets
     * adModel to 0.
     */
    public final boolean parseAdModel(JSONObject jsonObject) {
        try {
            if (jsonObject.has("ad_model")) {
                adModel = jsonObject.optInt("ad_model");
            }
            if (jsonObject.has("ad_location")) {
                adLocation = jsonObject.getString("ad_location");
            }
            if (jsonObject.has("ad_type")) {
                adType = jsonObject.optInt("ad_type");
            }
            if (jsonObject.has("last_update")) {
                jsonObject.getString("last_update");
            }
            if (jsonObject.has("delete_flg")) {
                jsonObject.optInt("delete_flg");
            }
            if (jsonObject.has("entry_date")) {
                jsonObject.getString("entry_date");
            }
            if (jsonObject.has("carrier")) {
                jsonObject.getString("carrier");
            }
            if (jsonObject.has("category_id")) {
                jsonObject.getString("category_id");
            }
            if (!jsonObject.has("ad_model_setting_id")) {
                return true;
            }
            jsonObject.optInt("ad_model_setting_id");
            return true;
        } catch (JSONException e) {
            Logger2.error(e);
            return false;
        }
    }

}

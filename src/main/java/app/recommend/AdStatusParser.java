/*
 * Reads an ad model number and a status from one JSON object into public fields; absent keys leave
 * the current values, which start at 0.
 */
package app.recommend;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public final class AdStatusParser {

    public int adModel;
    public int status;

    /**
     * A JSONException from any getString call is logged and makes the result false, but fields
     * already assigned stay assigned. optInt turns unreadable numbers into 0 instead of failing.
     */
    public final boolean parseStatus(JSONObject jsonObject) {
        try {
            if (jsonObject.has("entry_date")) {
                jsonObject.getString("entry_date");
            }

            if (jsonObject.has("category_id")) {
                jsonObject.getString("category_id");
            }

            if (jsonObject.has("last_update")) {
                jsonObject.getString("last_update");
            }

            if (jsonObject.has("delete_flg")) {
                jsonObject.optInt("delete_flg");
            }

            if (jsonObject.has("ad_model")) {
                adModel = jsonObject.optInt("ad_model");
            }

            if (jsonObject.has("mng_id")) {
                jsonObject.optInt("mng_id");
            }

            if (jsonObject.has("status")) {
                status = jsonObject.optInt("status");
            }

            return true;
        } catch (JSONException e) {
            Logger2.error(e);
            return false;
        }
    }

}

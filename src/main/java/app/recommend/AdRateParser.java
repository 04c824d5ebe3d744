/*
 * Reads an ad type and a rate from one JSON object, keeping the defaults 0 and 0.0 for absent
 * keys; any exception is logged and reported as false.
 */
package app.recommend;

import org.json.JSONObject;

import logging.Logger2;

public final class AdRateParser {

    public int adType = 0;
    public double rate = 0.0d;

    public final boolean parseRate(JSONObject jsonObject) {
        try {
            if (jsonObject.has("ad_type")) {
                adType = jsonObject.optInt("ad_type");
            }
            if (jsonObject.has("rate")) {
                // optDouble gives NaN, not 0.0, when the value cannot be read as a number.
                rate = jsonObject.optDouble("rate");
            }
            return true;
        } catch (Exception e) {
            Logger2.error(e);
            return false;
        }
    }

}

/*
 * Holds the raw "external_ad" JSON object; parse keeps the reference itself, and settings stays
 * null until parse runs.
 */
package external;

import org.json.JSONObject;

/**
 * The targeting data's "external_ad" settings, kept as the server sent them.
 */
public final class ExternalAdConfig {
    public final int kind;
    public JSONObject settings;

    public ExternalAdConfig(int kind) {
        this.kind = kind;
    }

    public void parse(JSONObject json) {
        this.settings = json;
    }
}

/*
 * Lists the three ad models, each with its server number and a label; the constructor copies
 * adModel into containerKey, so the status cache is keyed by that same number.
 */
package app.valdelix.web;

/**
 * The recommend SDK's ad models. adModel is the number the server knows the model by (the
 * "ad_model" parameter); containerKey keys the per-model status cache.
 */
public enum AdInfo {
    LIST(1, "list"),
    AREA_RECTANGLE(2, "area_rectangle"),
    INTERSTITIAL(5, "interstitial");

    public final int adModel;
    public final int containerKey;
    public final String info;

    AdInfo(int adModel, String info) {
        this.adModel = adModel;
        this.containerKey = adModel;
        this.info = info;
    }
}

package app.valdelix.web;

public enum SdkType {
    SDK_UNKNOWN("", "jp.valdelix.sdk"),
    SDK_REWARD("RewordNetwork", "jp.valdelix.sdk.reward"),
    SDK_RECOMMEND("RecommendNetwork", "jp.valdelix.sdk.recommend"),
    SDK_ANALYSIS("AnalysisNetwork", "jp.valdelix.sdk.analysis"),
    SDK_VALDELIX("ValdelixNetwork", "jp.valdelix.sdk.valdelix"),
    /**
     * SDK_COOKIE shares its network name and package with SDK_VALDELIX, so these strings cannot
     * tell the two apart.
     */
    SDK_COOKIE("ValdelixNetwork", "jp.valdelix.sdk.valdelix");

    public final String networkName;
    public final String packageName;

    SdkType(String name, String pkg) {
        this.networkName = name;
        packageName = pkg;
    }
}

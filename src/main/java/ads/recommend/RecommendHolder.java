/*
 * Holds one shared RecommendNetworkCore, created when this class initializes.
 */
package ads.recommend;

import java.io.Serializable;

public abstract class RecommendHolder implements Serializable {
    public static final RecommendNetworkCore recommendCore = new RecommendNetworkCore();
}

/*
 * Abstract base that builds its k61 parent with a null first argument and false.
 */
package ads.util;

import ads_mobile_sdk.k61;

public abstract class AbstractRequestBase extends k61 {
    public AbstractRequestBase() {
        super(null, false);
    }
}

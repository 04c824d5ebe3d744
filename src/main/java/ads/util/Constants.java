/*
 * Gives implementers ru0.a as a shared default value constant.
 */
package ads.util;

import ads_mobile_sdk.ru0;

public interface Constants {
    static final ru0 DEFAULT_VALUE = ru0.a;
}

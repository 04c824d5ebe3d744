/*
 * Final iu0 subclass whose constructor only passes its ku0 argument to the parent.
 */
package ads.util;

import ads_mobile_sdk.iu0;
import ads_mobile_sdk.ku0;

public final class SettingsBuilder extends iu0 {
    public SettingsBuilder(ku0 value) {
        super(value);
    }
}

package app.data.legacy;

import com.google.android.gms.internal.measurement.ta_2;

/**
 * Adds nothing beyond forwarding both arguments to the superclass constructor.
 */
public final class LegacyEnumValue extends ta_2 {
    public LegacyEnumValue(String externalName, int i) {
        super(externalName, i);
    }
}

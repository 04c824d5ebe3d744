/*
 * Subclass of SdkError that hands its name and int unchanged to the superclass.
 */
package app.data.legacy;

import com.google.android.gms.internal.measurement.SdkError;

public final class LegacyEnumValue extends SdkError {
    public LegacyEnumValue(String externalName, int i) {
        super(externalName, i);
    }
}

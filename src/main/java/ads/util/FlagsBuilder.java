/*
 * Builder that writes a converted int into its fm0 message and marks bit 8 in the message's flags.
 */
package ads.util;

import ads_mobile_sdk.fm0;
import ads_mobile_sdk.iu0;
import ads_mobile_sdk.ku0;

public final class FlagsBuilder extends iu0 {
    public FlagsBuilder(ku0 parent) {
        super(parent);
    }

    public final void setFlags(int value) {
        b$1();
        fm0 msg = (fm0) b_3;
        msg.getClass();
        fm0.f(msg, AdUtils2.toProtoValue(value));
        // Bit 8 (0x8) is ORed into the existing flags, so earlier bits stay set; for example,
        // flags 0x3 become 0xB.
        fm0.d(msg, fm0.c(msg) | 8);
    }
}

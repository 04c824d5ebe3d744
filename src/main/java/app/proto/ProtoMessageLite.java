/*
 * A subclass of the shaded protobuf s_2 type that hands its constructor argument to s_2. a()
 * returns the inherited field a, and clone() returns d_3().
 */
package app.proto;

import com.google.crypto.tink.shaded.protobuf.m0_2;
import com.google.crypto.tink.shaded.protobuf.s_2;
import com.google.crypto.tink.shaded.protobuf.u_2;

public final class ProtoMessageLite
        extends s_2
        implements m0_2 {
    @Override
    public final u_2 a() {
        return this.a;
    }

    @Override
    public final Object clone() {
        return d_3();
    }

    public ProtoMessageLite(u_2 defaultInstance) {
        super(defaultInstance);
    }
}

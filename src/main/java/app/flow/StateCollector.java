/*
 * Collects a flow by writing each emitted value, cast to State, into a shared AtomicReference, so
 * anyone reading the reference sees the latest emission.
 */
package app.flow;

import java.util.concurrent.atomic.AtomicReference;

public final class StateCollector implements ba.j_2 {

    public final AtomicReference stateRef;

    public StateCollector(AtomicReference atomicReference) {
        this.stateRef = atomicReference;
    }

    @Override
    public final Object emit(Object obj, c9.d_2 continuation) {
        this.stateRef.set((State) obj);
        return y8.r_2.a;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two collectors are equal when n9.a_2 wrappers of their references are equal. Any other
        // object, including other ba.j_2 types, is unequal.
        if (obj instanceof ba.j_2 && (obj instanceof StateCollector)) {
            StateCollector stateCollector = (StateCollector) obj;
            return new n9.a_2(this.stateRef).equals(new n9.a_2(stateCollector.stateRef));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        AtomicReference atomicReference = this.stateRef;
        // The reference's hash, or 0 for null, is mixed with fixed constants through repeated
        // multiply-by-31 steps.
        return (((((((atomicReference != null ? atomicReference.hashCode() : 0) * 31 + AtomicReference.class.hashCode()) * 31 + 113762) * 31 - 869290769) * 31 + 1237) * 31 + 2) * 31) + 2;
    }
}

/*
 * A long progression from first to last with step fixed at 1. It is iterated through
 * LongProgressionIterator and compared by first and last, and all empty progressions are treated
 * as equal.
 */
package app.ranges;

import java.util.Iterator;

import markers.ReadOnlyMarker;

public final class LongProgression implements Iterable, ReadOnlyMarker {
    public final long first;
    public final long last;
    public final long step = 1;
    public LongProgression(long j, long j2) {
        this.first = j;
        // With step 1, every remainder mod 1 is 0, so the subtraction is 0 and last stays j2.
        // (3,7) gives 3..7, and (7,3) stays as the empty 7..3.
        if (j < j2) {
            long j3 = 1;
            long j4 = j2 % j3;
            if (j4 < 0) j4 += j3;
            long j5 = j % j3;
            if (j5 < 0) j5 += j3;
            j2 -= ((j4 - j5) % j3 < 0 ? ((j4 - j5) % j3) + j3 : ((j4 - j5) % j3));
        }
        this.last = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LongProgression) {
            if (!isEmpty() || !((LongProgression) obj).isEmpty()) {
                LongProgression longProgression = (LongProgression) obj;
                if (this.first != longProgression.first || this.last != longProgression.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        long j = this.first;
        long j2 = this.last;
        // Each long is folded by XORing its high and low halves, then combined as 31*first+last.
        // Empty progressions return -1 above to agree with equals.
        return (int) ((31 * (j ^ (j >>> 32))) + (j2 ^ (j2 >>> 32)));
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final Iterator iterator() {
        return new LongProgressionIterator(this.first, this.last, this.step);
    }

    @Override
    public final String toString() {
        return "" + this.first + ".." + this.last;
    }
}

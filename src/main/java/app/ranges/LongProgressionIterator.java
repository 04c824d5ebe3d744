/*
 * The long form of the progression iterator: it walks from start to end by step, returns end last
 * and then refuses further calls.
 */
package app.ranges;

import app.support.Failures;

import java.util.Iterator;

import markers.ReadOnlyMarker;

public final class LongProgressionIterator implements Iterator, ReadOnlyMarker {
    public final long step;
    public boolean finished;
    public final long end;
    public long nextValue;

    public LongProgressionIterator(long j, long j2, long j3) {
        this.step = j3;
        this.end = j2;
        boolean z = true;
        // The run is empty when start lies past end in the step's direction. finished is then
        // false and nextValue is set to end.
        if (j3 <= 0 ? j < j2 : j > j2) {
            z = false;
        }
        this.finished = z;
        this.nextValue = z ? j : j2;
    }

    @Override
    public final boolean hasNext() {
        return this.finished;
    }

    @Override
    public final Object next() {
        long j = this.nextValue;
        // Reaching end clears finished, so end is returned once. For (5,7,1), calls give 5, 6 and
        // 7, and a fourth goes to Failures.throwNoSuchElement.
        if (j == this.end) {
            if (this.finished) {
                this.finished = false;
            } else {
                Failures.throwNoSuchElement();
                return null;
            }
        } else {
            this.nextValue = this.step + j;
        }
        return Long.valueOf(j);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

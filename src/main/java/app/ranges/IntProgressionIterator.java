/*
 * Walks ints from a start value to an end value by a fixed step. finished stays true while values
 * remain, and hasNext returns it.
 */
package app.ranges;

import app.support.Failures;

import java.util.Iterator;

import markers.ReadOnlyMarker;

public final class IntProgressionIterator implements Iterator, ReadOnlyMarker {
    public final int step;
    public boolean finished;
    public final int end;
    public int nextValue;

    public IntProgressionIterator(int i, int i2, int i3) {
        this.step = i3;
        this.end = i2;
        boolean z = true;
        // The run is empty when start lies past end in the step's direction: (1,3,1) and (3,1,-1)
        // yield values, but (1,3,-1) does not, and then nextValue is set to end.
        if (i3 <= 0 ? i < i2 : i > i2) {
            z = false;
        }
        this.finished = z;
        this.nextValue = !z ? i2 : i;
    }

    @Override
    public final boolean hasNext() {
        return this.finished;
    }

    @Override
    public final Object next() {
        int i = this.nextValue;
        // For (1,3,1), calls return 1, 2 and 3, clearing finished at 3. A fourth call goes to
        // Failures.throwNoSuchElement.
        if (i == this.end) {
            if (this.finished) {
                this.finished = false;
            } else {
                Failures.throwNoSuchElement();
                return null;
            }
        } else {
            this.nextValue = this.step + i;
        }
        return Integer.valueOf(i);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

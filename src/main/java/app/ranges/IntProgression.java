/*
 * An iterable, read-only run of ints. last is computed once in the constructor, and both the
 * iterator and isEmpty use that stored value.
 */
package app.ranges;

import java.util.Iterator;

import markers.ReadOnlyMarker;

/**
 * Ints from first to last by step; last is the last value the step actually reaches.
 */
public class IntProgression implements Iterable, ReadOnlyMarker {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int end, int step) {
        this.first = start;
        // This rounds end to a value the step reaches: start 1, end 10, step 4 gives 1, 5, 9, so
        // last is 9.
        this.last = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(start, end, step);
        this.step = step;
    }

    public boolean isEmpty() {
        // The sign of step picks the direction. First 5, last 1 is empty with step 1 but not with
        // step -1.
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}

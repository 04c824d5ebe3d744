/*
 * Limits a source Sequence to at most count elements through a TakeIterator, and checks count when
 * the sequence is constructed.
 */
package sequences;

import iteration.TakeIterator;

import java.util.Iterator;

public final class TakeSequence implements Sequence {
    public final int count;
    public final Sequence source;

    public TakeSequence(Sequence source, int count) {
        this.source = source;
        this.count = count;
        // Zero is accepted, while -1 throws with the message "count must be non-negative, but was
        // -1.".
        if (count < 0) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
        }
    }

    @Override
    public Iterator iterator() {
        return new TakeIterator(this);
    }
}

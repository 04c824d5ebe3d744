/*
 * Pairs a source with a transform, and mode picks how they are combined. Mode 0 yields a
 * generating GeneratorIterator, in which the source acts as a Producer and the transform is
 * applied to each previous value. Any other mode yields a MappedIterator, in which the source is a
 * Sequence mapped element by element. Each iterator call creates a fresh iterator.
 */
package sequences;

import java.util.Iterator;

import functions.MapFunction;

public final class MappedSequence implements Sequence {

    public final Object source;
    public final MapFunction transform;

    public final int mode;

    public MappedSequence(
            Object source,
            MapFunction transform,
            int type) {

        this.mode = type;
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator iterator() {

        switch (this.mode) {

            case 0:
                return new GeneratorIterator(this);

            default:
                return new MappedIterator(this);
        }
    }
}

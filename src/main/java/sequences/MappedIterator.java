/*
 * Lazily maps each element of the parent MappedSequence's source Sequence through the parent's
 * transform. hasNext delegates directly to the source iterator, and the transform runs once per
 * next call. Removal is not supported.
 */
package sequences;

import java.util.Iterator;

import markers.KMappedMarker;

public final class MappedIterator implements Iterator, KMappedMarker {
    public final Iterator iterator;
    public final MappedSequence parent;

    public MappedIterator(MappedSequence parent) {
        this.parent = parent;
        this.iterator = ((Sequence) parent.source).iterator();
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        return this.parent.transform.invoke(this.iterator.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

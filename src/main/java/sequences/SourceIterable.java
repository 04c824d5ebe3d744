/*
 * Adapts a CharSequenceHolder into an Iterable; each iterator call creates a new
 * CharSequenceIterator over the same holder, so it can be iterated repeatedly.
 */
package sequences;

import chars.CharSequenceHolder;
import chars.CharSequenceIterator;

import java.util.Iterator;

import markers.KMappedMarker;

public final class SourceIterable implements Iterable, KMappedMarker {

    public final CharSequenceHolder source;

    public SourceIterable(CharSequenceHolder source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return new CharSequenceIterator(this.source);
    }
}

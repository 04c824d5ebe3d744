/*
 * A Sequence whose mode picks how source becomes an iterator. Mode 0 gives a string-filtering
 * GeneratorIterator and needs a SwitchableSequence wrapping an Iterable. Mode 1 returns the source
 * as an Iterator. Mode 2 walks a String's characters, and any other mode uses the source's own
 * Iterable.iterator.
 */
package sequences;

import chars.StringCharIterator;

import java.util.Iterator;

public final class SwitchableSequence implements Sequence {

    public final Object source;
    public final int mode;

    public SwitchableSequence(int mode, Object source) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new GeneratorIterator(this);

            case 1:
                // The same Iterator instance is returned on every call, so a mode 1 sequence can
                // be traversed only once.
                return (Iterator) this.source;

            case 2: {
                String str = (String) this.source;
                return new StringCharIterator(str);
            }

            default: {
                Iterable iterable = (Iterable) this.source;
                return iterable.iterator();
            }
        }
    }
}

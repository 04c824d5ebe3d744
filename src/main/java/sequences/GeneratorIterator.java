/*
 * Implements one lazy iterator with two behaviors chosen by state. In mode 0 it walks an inner
 * iterator and yields only non-null, non-empty strings. In mode 1 it generates values from a
 * MappedSequence: the first comes from the Producer, and each later one is the transform applied
 * to the previous value, stopping at the first null. In both modes hasNext computes the pending
 * value, caches it in current and sets index to 1; next hands it out and resets index to -1. Once
 * index reaches 0 the iterator stays exhausted.
 */
package sequences;

import app.support.Failures;

import supply.Producer;

import transform.Transformer;

import java.util.Iterator;

import markers.KMappedMarker;

public final class GeneratorIterator implements Iterator, KMappedMarker {
    public Object current;
    // 0: skips null or empty strings of a wrapped iterable; 1: generates values of a MappedSequence
    public final int state;
    public final Object source;
    // -2: first value pending, -1: next value pending, 0: exhausted, 1: value ready
    public int index;

    public GeneratorIterator(SwitchableSequence sequence) {
        this.state = 0;
        // The source is unwrapped twice, so the given sequence's source must itself be a
        // SwitchableSequence whose source is an Iterable of strings.
        this.source = ((Iterable) ((SwitchableSequence) sequence.source).source).iterator();
        this.index = -1;
    }

    public GeneratorIterator(MappedSequence sequence) {
        this.state = 1;
        this.source = sequence;
        // Starting at -2 makes the first computeNextValue call the Producer rather than the
        // transform.
        this.index = -2;
    }

    public void computeNext() {
        String value;
        Iterator<String> iterator = (Iterator<String>) source;
        while (iterator.hasNext()) {
            value = iterator.next();
            // For inner values null, "", "a" the only element produced is "a".
            if (!(value == null || value.length() == 0)) {
                current = value;
                index = 1;
                return;
            }
        }
        // Index 0 is never changed back to -1, so later hasNext calls return false without
        // touching the inner iterator again.
        index = 0;
    }

    public void computeNextValue() {
        int index = this.index;
        MappedSequence sequence = (MappedSequence) this.source;
        Object value;
        if (index == -2) {
            value = ((Producer) sequence.source).invoke();
        } else {
            Transformer transform = (Transformer) sequence.transform;
            Object current = this.current;
            // getClass acts as a null check; current is non-null here because index becomes -1
            // only after a non-null value was handed out.
            current.getClass();
            value = transform.invoke(current);
        }

        this.current = value;
        // A null result ends the sequence: with a producer giving 1 and a transform n -> n < 3 ? n
        // + 1 : null, the values are 1, 2, 3.
        this.index = (value == null) ? 0 : 1;
    }

    @Override
    public boolean hasNext() {
        switch (this.state) {
            case 0: {
                if (this.index == -1) {
                    this.computeNext();
                }

                int v = this.index;

                return v == 1;
            }

            default: {
                // Both -2 (first value) and -1 (next value) mean a value still has to be computed.
                if (this.index < 0) {
                   this.computeNextValue();
                }

                int i = this.index;

                return i == 1;
            }
        }
    }

    @Override
    public Object next() {
        switch (this.state) {
            case 0: {
                if (this.index == -1) {
                    this.computeNext();
                }

                int i = this.index;
                Object value;

                if (i != 0) {
                    value = this.current;
                    // Mode 0 drops its reference once the value is handed out, since the next
                    // value comes from the inner iterator and not from this one.
                    this.current = null;
                    this.index = -1;
                } else {
                    // Reached only after exhaustion; Failures.noSuchElement is called instead of
                    // returning an element.
                    Failures.noSuchElement();
                    value = null;
                }

                return value;
            }

            default: {
                if (this.index < 0) {
                    this.computeNextValue();
                }

                int i = this.index;
                Object value;

                if (i != 0) {
                    value = this.current;
                    value.getClass();
                    // Setting -1 rather than -2 makes the next computation apply the transform to
                    // the value just returned, which stays in current.
                    this.index = -1;
                } else {
                    Failures.noSuchElement();
                    value = null;
                }

                return value;
            }
        }
    }

    @Override
    public void remove() {
        // Both modes reject removal, since the values are read-only.
        switch (this.state) {
            case 0:
                throw new UnsupportedOperationException(
                        "Operation is not supported for read-only collection"
                );

            default:
                throw new UnsupportedOperationException(
                        "Operation is not supported for read-only collection"
                );
        }
    }
}

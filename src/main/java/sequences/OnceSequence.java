/*
 * Wraps a Sequence so that it can be iterated only once. The first iterator call takes the stored
 * sequence and leaves null behind. Later calls report "This sequence can be consumed only once."
 * through ErrorReporter.
 */
package sequences;

import checks.ErrorReporter;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements Sequence {
    public final AtomicReference sequenceRef;

    public OnceSequence(Sequence source) {
        this.sequenceRef = new AtomicReference(source);
    }

    @Override
    public Iterator iterator() {
        // getAndSet takes and clears the reference in one atomic step, so even two concurrent
        // callers cannot both get the upstream iterator.
        Sequence upstream = (Sequence) this.sequenceRef.getAndSet(null);
        if (upstream != null) {
            return upstream.iterator();
        }
        ErrorReporter.report("This sequence can be consumed only once.");
        return null;
    }
}

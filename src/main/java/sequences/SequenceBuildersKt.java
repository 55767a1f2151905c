package sequences;

import java.util.Iterator;

import y7.k_2;

abstract class SequenceBuildersKt extends SequenceRoot {
    /**
     * iterator() returns the same source on every call, so a second pass sees an already exhausted
     * iterator.
     */
    public static Sequence asSequence(final Iterator source) {
        k_2.f(source, "<this>");
        return constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                return source;
            }
        });
    }

    /*
     * Wraps the sequence in a ConstrainedSequence unless it already is one.
     */
    public static final Sequence constrainOnce(Sequence source) {
        k_2.f(source, "<this>");
        return source instanceof ConstrainedSequence ? source : new ConstrainedSequence(source);
    }
}

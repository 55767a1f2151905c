/*
 * asSequence wraps an Iterator as a Sequence whose iterator() returns that same object, then
 * passes it to constrainOnce, which wraps a sequence in ConstrainedSequence unless it already is
 * one.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

abstract class SequenceBuildersKt extends SequenceRoot {
    public static Sequence asSequence(final Iterator source) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        return constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                // The same iterator comes back on every call, so a second pass sees only what
                // remains.
                return source;
            }
        });
    }

    /*
     * Wraps the sequence in a ConstrainedSequence unless it already is one.
     */
    public static final Sequence constrainOnce(Sequence source) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        return source instanceof ConstrainedSequence ? source : new ConstrainedSequence(source);
    }
}

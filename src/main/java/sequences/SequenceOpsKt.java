/*
 * Static operations on Sequence: adapting one to an Iterable, mapping it lazily, and draining it
 * into a List.
 */
package sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import n7.j_2;

import x7.l_2;

import kotlin.jvm.internal.Intrinsics;

abstract class SequenceOpsKt extends SequenceCore {

    /**
     * No elements are cached; each iterator() call asks the sequence again.
     */
    public static Iterable asIterable(final Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return new Iterable() {
            @Override
            public Iterator iterator() {
                    return sequence.iterator();
            }
        };
    }

    /**
     * Nothing is transformed here; the work happens as the returned sequence is iterated.
     */
    public static Sequence mapSequence(Sequence source, l_2 transform) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        return new TransformingSequence(source, transform);
    }

    /**
     * An empty result comes from j_2.e() and a single element from j_2.b(first); two or more
     * elements are copied in order into a new ArrayList.
     */
    public static List toList(Sequence source) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Iterator iterator = source.iterator();
        if (!iterator.hasNext()) {
            return j_2.e();
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return j_2.b(first);
        }
        ArrayList sequence = new ArrayList();
        sequence.add(first);
        while (iterator.hasNext()) {
            sequence.add(iterator.next());
        }
        return sequence;
    }
}

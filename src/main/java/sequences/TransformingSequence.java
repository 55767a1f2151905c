/*
 * Maps a source sequence lazily: each iterator() call opens a new iterator on the source and
 * passes every element to the transformer's a method only when next() is called.
 */
package sequences;

import java.util.Iterator;

import x7.l_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A sequence that returns the values produced by applying `transformer` to
 * each value coming from `sequence`.
 */
public final class TransformingSequence implements Sequence {
    private final Sequence sourceSequence;
    private final l_2 transformer;

    public TransformingSequence(Sequence sequence, l_2 transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sourceSequence = sequence;
        this.transformer = transformer;
    }

    /**
     * Static accessors that the anonymous iterator uses to reach the enclosing instance's fields.
     */
    public static final Sequence getSourceSequence(TransformingSequence sequence) {
        return sequence.sourceSequence;
    }

    public static final l_2 getTransformer(TransformingSequence sequence) {
        return sequence.transformer;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            // Created once per iterator, so separate iterations do not share position.
            private final Iterator sourceIterator = TransformingSequence.getSourceSequence(TransformingSequence.this).iterator();

            @Override
            public boolean hasNext() {

                // Delegates to the source, so the mapped sequence has exactly as many elements as
                // the source.
                return sourceIterator.hasNext();
            }

            @Override
            public Object next() {
                return TransformingSequence.getTransformer(TransformingSequence.this).a(sourceIterator.next());
            }

            @Override
            public void remove() {
                // The mapped view is read-only, so removal always throws.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
  }

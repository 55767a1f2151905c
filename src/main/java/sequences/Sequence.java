package sequences;

import java.util.Iterator;

/**
 * A sequence that returns values through its {@link #iterator()} function.
 */
public interface Sequence {
    /**
     * An implementation may return the same single-use iterator each time.
     */
    Iterator   iterator();
}

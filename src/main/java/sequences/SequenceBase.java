/*
 * Public abstract class that exposes the static sequence helpers inherited through SequenceOpsKt.
 */
package sequences;

public abstract class SequenceBase extends SequenceOpsKt {
}

/*
 * Empty link in the inheritance chain between SequenceOpsKt and SequenceBuildersKt.
 */
package sequences;

abstract class SequenceCore extends SequenceBuildersKt {

}

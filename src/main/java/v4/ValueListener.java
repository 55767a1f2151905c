/*
 * Callback pair: onDataChanged receives a Firebase database value, and onCancelled receives a
 * ListenerError.
 */
package v4;

public interface ValueListener {

  void onDataChanged(com.google.firebase.database.a_2 value);

  void onCancelled(ListenerError error);
}

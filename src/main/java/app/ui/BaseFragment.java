/*
 * Dialog fragment base holding a CompositeDisposable that onDestroy disposes before calling super,
 * ending any subscriptions subclasses added to it.
 */
package app.ui;

import io.reactivex.disposables.CompositeDisposable;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BaseFragment extends DialogFragment {
  protected final CompositeDisposable subscriptions;

  public BaseFragment() {
    super();
    subscriptions = new CompositeDisposable();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    subscriptions.dispose();
    super.onDestroy();
  }
}

/*
 * Plain fragment base with the same pattern: its CompositeDisposable is disposed in onDestroy
 * before super.onDestroy runs.
 */
package app.ui;

import io.reactivex.disposables.CompositeDisposable;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SimpleFragment extends Fragment {
  protected final CompositeDisposable subscriptions;

  public SimpleFragment() {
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

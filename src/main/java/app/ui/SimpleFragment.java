package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.rx.DisposableBag;

/**
 * Same subscription handling as BaseFragment, but on the plain Fragment base.
 */
public class SimpleFragment extends Fragment {
  protected final DisposableBag subscriptions;

  public SimpleFragment() {
    super();
    subscriptions = new DisposableBag();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    // Disposes before super.onDestroy, so no subscription outlives the teardown.
    subscriptions.dispose();
    super.onDestroy();
  }
}

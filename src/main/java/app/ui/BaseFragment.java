package app.ui;

import android.os.Bundle;

import androidx.fragment.app.d_2;

import app.rx.DisposableBag;

/**
 * Creates subscriptions per instance and disposes them when the fragment is destroyed.
 */
public class BaseFragment extends d_2 {
  protected final DisposableBag subscriptions;

  public BaseFragment() {
    super();
    subscriptions = new DisposableBag();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    // Disposes before super.onDestroy, the reverse of BaseActivity's order.
    subscriptions.dispose();
    super.onDestroy();
  }
}

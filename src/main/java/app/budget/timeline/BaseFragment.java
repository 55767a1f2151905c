/*
 * Gives plain fragments the same subscription bookkeeping as BaseDialogFragment: subscriptions go
 * into a lazily created CompositeDisposable, onDestroy disposes it, and getAppSession returns the
 * shared EventBus.
 */
package app.budget.timeline;

import io.reactivex.disposables.Disposable;

import io.reactivex.disposables.CompositeDisposable;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import events.EventBus;

public class BaseFragment extends Fragment {

	/**
	 * Lazy, so a fragment that never subscribes allocates the composite only when onDestroy asks
	 * for it.
	 */
	private final kotlin.Lazy disposables = kotlin.LazyKt.lazy(BusFactory.INSTANCE);

	private final CompositeDisposable getEventBus() {
		return (CompositeDisposable) this.disposables.getValue();
	}

	public final void addSubscription(Disposable subscription) {
		if(subscription != null) {
			this.getEventBus()
				.add(subscription);
		}
	}

	protected final EventBus getAppSession() {
		return EventBus.INSTANCE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.getEventBus().dispose();
	}


	/**
	 * Factory handed to LazyKt.lazy; each invoke returns a new CompositeDisposable, but the Lazy
	 * calls it only once per fragment.
	 */
	static final class BusFactory extends kotlin.jvm.internal.Lambda<CompositeDisposable> implements kotlin.jvm.functions.Function0<CompositeDisposable> {
		public static final BusFactory INSTANCE = new BusFactory();

		BusFactory() {
			super(
				0);
		}

		@Override
		public final CompositeDisposable invoke() {
			return new CompositeDisposable();
		}
	}
}

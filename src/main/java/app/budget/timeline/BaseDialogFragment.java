/*
 * Base for dialogs that collects their RxJava subscriptions in one CompositeDisposable, disposes
 * them all in onDestroy, and gives subclasses the process-wide EventBus singleton.
 */
package app.budget.timeline;

import io.reactivex.disposables.Disposable;

import io.reactivex.disposables.CompositeDisposable;

import androidx.fragment.app.DialogFragment;

import events.EventBus;

public class BaseDialogFragment extends DialogFragment {

	/**
	 * Created by BusFactory on first use; if nothing subscribed before onDestroy, the first access
	 * there creates the composite only to dispose it.
	 */
	private final kotlin.Lazy disposables = kotlin.LazyKt.lazy(BusFactory.INSTANCE);

	private final CompositeDisposable getEventBus() {
		return (CompositeDisposable) this.disposables.getValue();
	}

	/**
	 * Null is ignored. Once onDestroy has disposed the composite, RxJava disposes anything added
	 * to it at once.
	 */
	public final void addSubscription(Disposable subscription) {
		if(subscription != null) {
			this.getEventBus().add(subscription);
		}
	}

	protected final EventBus getAppSession() {
		return EventBus.INSTANCE;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.getEventBus().dispose();
	}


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

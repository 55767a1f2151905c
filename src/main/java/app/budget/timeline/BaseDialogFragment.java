package app.budget.timeline;

import io.reactivex.disposables.Disposable;

import io.reactivex.disposables.CompositeDisposable;

import androidx.fragment.app.DialogFragment;

import events.EventBus;

/**
 * Base class for dialogs that collects their bus subscriptions. addSubscription skips null.
 * getAppSession returns the single shared EventBus.
 */
public class BaseDialogFragment extends DialogFragment {

	private final m7.h_2 disposables = m7.i_2.a(BusFactory.INSTANCE);

	private final CompositeDisposable getEventBus() {
		return (CompositeDisposable) this.disposables.getValue();
	}

	public final void addSubscription(Disposable subscription) {
		if(subscription != null) {
			this.getEventBus().a(subscription);
		}
	}

	protected final EventBus getAppSession() {
		return EventBus.INSTANCE;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.getEventBus().e();
	}


	/**
	 * Supplies the holder that addSubscription stores subscriptions in.
	 */
	static final class BusFactory extends y7.l_2 implements x7.a_2 {
		public static final BusFactory INSTANCE = new BusFactory();

		BusFactory() {
			super(
				0);
		}

		@Override
		public final CompositeDisposable c() {
			return new CompositeDisposable();
		}
	}
}

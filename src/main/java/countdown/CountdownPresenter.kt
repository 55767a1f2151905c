package countdown

import app.event.state.EventAsResult
import events.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import model.EventModel

/**
 * Loads one event for the countdown screen: the store answers on the bus with EventAsResult, which
 * reaches the view on the main thread while the presenter is attached.
 */
class CountdownPresenter(
    private val view: CountdownView,
    private val todoStore: EventModel,
    private val bus: EventBus,
    private var eventId: Long,
) {
    private val disposables = CompositeDisposable()

    fun attach() {
        view.setPresenter(this)
        disposables.add(
            bus.events()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event is EventAsResult && event.event?.id == eventId) {
                        view.showCountdownEvent(event.event)
                    }
                }
        )
    }

    fun loadEvent(id: Long) {
        eventId = id
        todoStore.removeItem(id, bus)
    }

    fun detach() {
        disposables.clear()
    }
}

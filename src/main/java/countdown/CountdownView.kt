package countdown

import guest.Event

/**
 * The event countdown screen as its presenter drives it.
 */
interface CountdownView {
    fun setPresenter(p: CountdownPresenter)

    /** The loaded event, or null when no event has the asked id. */
    fun showCountdownEvent(event: Event?)
}

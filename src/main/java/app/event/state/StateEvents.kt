package app.event.state

import guest.Event
import guest.GuestDetails
import guest.Reminder

// Messages posted on events.EventBus by the planner's screens, presenters and data layer.

/** The timeline view of a list page was laid out at (x, y). */
class AfterTimeLineDrawn(val timeLineX: Float, val timeLineY: Float) {
    val offset: Float get() = timeLineX
}

/** A "completed" page loaded this many events. */
class CompletedEvent(val count: Int)

class CompletedEventClicked(val eventId: Long?)

/** The total-count page loaded this many events. */
class CountEvent(val count: Int)

class CurrencySelectedResult(val currency: String)

/** Answer to EventRepository.getEventAsync. */
class EventAsResult(val event: Event?)

class EventCreated(val event: Event)

class EventEdited(val event: Event)

class EventDeleted(val deleted: Boolean?)

/** A tab button was pressed (its index). */
class EventLogEvent(val count: Int) {
    val eventCode: Int get() = count
}

/** Answer to EventRepository.getEventsAsync for the request code the page sent. */
class EventQueryResult(val events: List<Event>, val keyword: String?, val requestCode: String)

class EventSearch(val keyWord: String?)

/** Marks a tab with a dot; isComplete asks to refresh the tabs. */
class EventTabNotification(val tab: Int, val isComplete: Boolean) {
    val tabIndex: Int get() = tab
    val isRefreshNeeded: Boolean get() = isComplete
}

class FavouriteEmptyEvent(val count: Int)

class PastEmptyEvent(val count: Int)

class GuestAvatarItemClicked(val resourceId: Int?)

class GuestDeleted(val deleted: Boolean?)

class GuestItemClicked(val guestId: Long?)

/** Answer to EventRepository.getGuestsAsync for the request code the page sent. */
class GuestQueryResult(val guests: List<GuestDetails>, val keyword: String?, val requestCode: String)

class HasSearchResult(val keyword: String?)

class NoSearchResult(val word: String?, val sortBy: String?) {
    val query: String? get() = word
    val filter: String? get() = sortBy
}

class HideHistoryFromSnackBar(val hide: Boolean)

/** Posted by EventRepository.markEventAsDoneAsync. */
class MarkedAsDoneResponse(val done: Boolean?)

class OnColorSelected(val position: Int?)

class OnEditEventAlertClicked(val eventId: Long?)

class OnEventAlertClosed

class OnSnooze

/** A pager page was selected: its index and filter key. */
class OnEventTabChanged(val index: Int, val filter: String) {
    val pageNumber: Int get() = index
    val viewMode: String get() = filter
}

/** A list page outside the tab filters loaded this many events. */
class OnPageChanged(val sortBy: String?, val count: Int) {
    val filter: String? get() = sortBy
    val eventCount: Int get() = count
}

class OnReportEvent(val eventName: String?, val itemName: String?, val contentType: String?)

class PastEventClicked(val eventId: Long?, val read: Boolean?) {
    val editable: Boolean? get() = read
}

class PostPermsProceedToCountdownPage(val proceed: Boolean)

class RefreshGuestList(val refresh: Boolean)

class ReminderResult(val reminder: Reminder?)

class ShowRationalSnackBarForQuotes(val show: Boolean)

class UpcomingEventClicked(val eventId: Long?)

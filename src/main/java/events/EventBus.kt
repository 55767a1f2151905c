package events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The app's one event bus: screens, dialogs and services post models here and observe them.
 * Kotlin callers use it as an object (`EventBus.post(x)`), Java callers through `getInstance()`.
 */
object EventBus {

    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun getInstance(): EventBus = this

    fun post(event: Any) = subject.onNext(event)

    fun send(event: Any) = post(event)

    fun events(): Observable<Any> = subject

    fun toObservable(): Observable<Any> = subject

    fun getObservable(): Observable<Any> = subject
}

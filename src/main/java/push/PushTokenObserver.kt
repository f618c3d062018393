package push

import java.util.concurrent.CopyOnWriteArrayList

/** Hands each result of the push-registration lookup to the observers registered so far. */
object PushTokenObserver {

    private val observers = CopyOnWriteArrayList<(Result<String>) -> Unit>()

    fun observe(observer: (Result<String>) -> Unit) {
        observers += observer
    }

    fun publish(result: Result<String>) {
        observers.forEach { it(result) }
    }
}

package app.flow3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** A subscription to the app-wide event bus; ConnectionJobController is the one kind. */
interface EventBusSubscription {
    fun connect(scheduler: CoroutineDispatcher, connectionCallback: (EventBusResult) -> Unit)

    fun cancel()

    fun isConnected(): Boolean

    /** Hears the bus's events on the main thread. */
    fun subscribe(onNext: (EventBusResult) -> Unit) = connect(Dispatchers.Main, onNext)

    fun unsubscribe() = cancel()

    fun isReady(): Boolean = isConnected()
}

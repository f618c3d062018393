package app.task

import java.util.concurrent.Executor

/** Told once when a [Promise] settles; a null error means it succeeded. */
fun interface CartItem {
    fun onCompletion(error: Throwable?)
}

/** Told the value of a [Promise] that succeeded. */
fun interface ComposableType {
    fun onSuccess(value: Any?)
}

/** Told the error of a [Promise] that failed. */
fun interface ActivityStatus {
    fun onFailure(error: Throwable)
}

/** A success and/or failure listener with the executor it runs on; a null executor means the main thread. */
internal class ListenerHandler(
    val successListener: ComposableType?,
    val failureListener: ActivityStatus?,
    val executor: Executor?
)

/** Runs [action] for each handler of a snapshot of [handlers], so a listener may add another meanwhile. */
internal inline fun <T> forEachHandler(handlers: List<T>, action: (T) -> Unit) {
    handlers.toList().forEach(action)
}

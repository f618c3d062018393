package app.navigation4

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The result flow for [tag] of values of type [T]: the senders key their results by the value's class
 * name ([Unit], [Int]'s boxed class...), so the reader names only the tag.
 */
inline fun <reified T : Any> ResultBuffer.getResultFlow(tag: String): MutableSharedFlow<NavigationEvent<T>> =
    getResultFlow<T>(T::class.javaObjectType.name, tag)

/** Hands [event] to the flow's readers without suspending (the buffer keeps the latest results). */
fun <T> MutableSharedFlow<T>.post(event: T) {
    tryEmit(event)
}

/*
 * Keeps one event flow per class-name and tag pair.
 */
package app.navigation4

import kotlinx.coroutines.flow.MutableSharedFlow

class ResultBuffer {
    private val flowsByKey = mutableMapOf<Pair<String, String>, MutableSharedFlow<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getResultFlow(
        className: String,
        tag: String
    ): MutableSharedFlow<NavigationEvent<T>> {
        val key = className to tag

        // The first request creates the flow; later callers of the same key must use the same T.
        return flowsByKey.getOrPut(key) {
            createEventFlow<NavigationEvent<T>>()
        } as MutableSharedFlow<NavigationEvent<T>>
    }
}

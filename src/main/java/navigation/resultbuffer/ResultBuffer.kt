/*
 * Keeps one shared flow per class name and tag pair, created lazily and reused, so producers and
 * collectors using the same key share one flow.
 */
package navigation.resultbuffer

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import events.EventWrapper as Event

class ResultBuffer(
    private val parent: ResultBuffer? = null,
) {
    private val flows = mutableMapOf<Pair<String, String>, MutableSharedFlow<Event<Any>>>()

    fun <T : Any> getResultFlow(className: String, tag: String): MutableSharedFlow<Event<T>> {
        // The cast is unchecked, so all callers of one key must agree on T.
        return flows.getOrPut(className to tag) {
            createFlow()
        } as MutableSharedFlow<Event<T>>
    }

    private fun <T : Any> createFlow(
        extraBufferCapacity: Int = 5,
        replay: Int = 1,
    ): MutableSharedFlow<Event<T>> {
        // Replays the latest result to late collectors, buffers five more, and drops the oldest
        // instead of suspending emitters.
        return MutableSharedFlow(
            replay = replay,
            extraBufferCapacity = extraBufferCapacity,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    }
}

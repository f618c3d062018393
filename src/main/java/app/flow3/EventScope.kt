/*
 * Serves as a process-wide event bus: postEvent emits on a shared flow from a coroutine on one
 * dedicated thread, and collectEvents starts a collector that runs the subscriber on the given
 * dispatcher.
 */
package app.flow3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

object EventScope : CoroutineScope {

    override val coroutineContext: ExecutorCoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * With no replay or buffer, emit waits until every active collector takes the event, and an
     * event posted while nobody collects is dropped.
     */
    private val eventFlow = MutableSharedFlow<EventBusResult>()
    val sharedEvents = eventFlow.asSharedFlow()

    fun postEvent(event: EventBusResult, context: CoroutineContext = coroutineContext) {
        launch(context) {
            eventFlow.emit(event)
        }
    }

    fun collectEvents(scheduler: CoroutineDispatcher, subs: (EventBusResult) -> Unit): Job =
        launch {
            eventFlow.asSharedFlow().collect { event: EventBusResult ->
                withContext(scheduler) { subs(event) }
            }
        }

}

/*
 * Keeps the one job returned by EventScope.collectEvents; each connect replaces the tracked job,
 * and cancel and isConnected act only on the latest one.
 */
package app.flow3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

class ConnectionJobController : EventBusSubscription {

    private var job: Job? = null

    override fun connect(scheduler: CoroutineDispatcher, connectionCallback: (EventBusResult) -> Unit) {
        job = EventScope.collectEvents(scheduler, connectionCallback)
    }

    override fun cancel() {
        if (isConnected()) job?.cancel()
    }

    override fun isConnected() = job?.isActive ?: false

}

package analytics4

import app.coroutine.ApiClientImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

class ExclusiveLauncher(
    private val applicationScope: ApiClientImpl
) {

    // Allows at most five blocks to run at the same time
    private val semaphore = Semaphore(5)

    fun runExclusive(
        block: suspend CoroutineScope.() -> Unit
    ): Job {

        // Each call returns immediately with a Job, and the work runs later. Calls made in a row
        // may therefore run out of order, because up to five can be in flight at once.
        return applicationScope.launch {
            semaphore.acquire()

            try {
                block()
            } finally {
                // Release sits in finally so that a block that throws or is cancelled still frees
                // its permit.
                semaphore.release()
            }
        }
    }

    companion object

}

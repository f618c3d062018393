package analytics4

import app.coroutine.ApiClientImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

class ExclusiveLauncher(
    private val applicationScope: ApiClientImpl
) {

    // Allows only one block to run at a time
    private val semaphore = Semaphore(1)

    fun runExclusive(
        block: suspend CoroutineScope.() -> Unit
    ): Job {

        // Each call returns immediately with a Job, and the work runs later. Only one block runs
        // at a time; the others wait for the permit.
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

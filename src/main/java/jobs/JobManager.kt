package jobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/** Runs work under a tag, one job a tag at a time. */
interface JobManager {
    /**
     * Starts [block] under [tag]: with [cancelRunning] the job already running under the tag is
     * cancelled first, otherwise the new one waits for it to end.
     */
    fun launchTagged(tag: String, cancelRunning: Boolean = false, block: suspend CoroutineScope.() -> Unit): Job
}

class TaggedJobManager(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
) : JobManager {
    private val jobs = mutableMapOf<String, Job>()

    @Synchronized
    override fun launchTagged(tag: String, cancelRunning: Boolean, block: suspend CoroutineScope.() -> Unit): Job {
        val previous = jobs[tag]
        val job = scope.launch {
            if (cancelRunning) previous?.cancelAndJoin() else previous?.join()
            block()
        }
        jobs[tag] = job
        job.invokeOnCompletion { synchronized(this) { if (jobs[tag] === job) jobs.remove(tag) } }
        return job
    }
}

package jobs

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job

/** Running jobs by tag, so one piece of work under a tag runs once at a time. */
class JobHolder {
    private val jobs = ConcurrentHashMap<String, Job>()

    fun contains(tag: String): Boolean = jobs[tag]?.isActive == true

    operator fun set(tag: String, job: Job) {
        jobs[tag] = job
        job.invokeOnCompletion { jobs.remove(tag, job) }
    }
}

/** Keeps [job] under [tag] in [holder] until it finishes. */
fun attachJob(job: Job, holder: JobHolder, tag: String) {
    holder[tag] = job
}

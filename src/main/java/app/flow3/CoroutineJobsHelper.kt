/*
 * Groups coroutine jobs into concurrent sets keyed by tag, with a null tag filed under one default
 * key, and answers activity queries or cancels jobs per tag or all together.
 */
package app.flow3

import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap

class CoroutineJobsHelper {

    private val jobsByTag = ConcurrentHashMap<String, MutableSet<Job>>()

    private fun getOrCreateJobs(forTag: String): MutableSet<Job> {
        val existing = jobsByTag[forTag]
        if (existing != null) return existing
        val newSet: MutableSet<Job> = ConcurrentHashMap.newKeySet<Job>()
        // putIfAbsent returns the set another thread stored first, so concurrent callers for one
        // tag end up sharing one set.
        return jobsByTag.putIfAbsent(forTag, newSet) ?: newSet
    }

    private fun isJobActive(job: Job?) = job?.isActive ?: false

    private fun cancelJobs(jobs: Set<Job>) {
        jobs.forEach { it.cancel() }
    }

    fun addJob(job: Job, forTag: String?) {
        val tag = forTag ?: DEFAULT_TAG

        getOrCreateJobs(tag).add(job)
    }

    fun hasActiveJobs(): Boolean {
        val allJobs = jobsByTag.values.flatten()
        if (allJobs.isEmpty()) return false
        return allJobs.any { isJobActive(it) }
    }

    fun hasActiveJobsFor(tag: String): Boolean {
        // Querying an unknown tag stores an empty set for it and then returns false.
        val jobs = getOrCreateJobs(tag)
        if (jobs.isEmpty()) return false
        return jobs.any { isJobActive(it) }
    }

    fun cancelAll() {
        val iterator = jobsByTag.entries.iterator()
        while (iterator.hasNext()) {
            cancelJobs(iterator.next().value)
            iterator.remove()
        }
    }

    fun cancelByTag(tag: String) {
        // The tag's set is removed before its jobs are cancelled, so a later addJob for this tag
        // starts a fresh set.
        jobsByTag.remove(tag)?.let(::cancelJobs)
    }

    companion object {
        private const val DEFAULT_TAG = "CoroutineJobsHelperTag"
    }
}

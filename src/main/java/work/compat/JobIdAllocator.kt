package work.compat

import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import java.util.concurrent.Callable

class JobIdAllocator(
    private val workDatabase: WorkDatabase,
) {
    fun allocateJobId(
        min: Int,
        max: Int,
    ): Int =
        workDatabase.runInTransaction(
            Callable {
                val value = workDatabase.nextId("next_job_scheduler_id")
                // Both bounds are inclusive. Reading, checking and resetting run in one
                // transaction, so concurrent allocations cannot interleave.
                return@Callable if (min <= value && value <= max) {
                    value
                } else {
                    // Stored id is out of range: restart the sequence at the lower bound
                    workDatabase.updatePreference("next_job_scheduler_id", min + 1)
                    min
                }
            },
        )
}

/** The stored id of the [key] sequence; the one after it (0 after Int.MAX_VALUE) is stored for the next call. */
private fun WorkDatabase.nextId(key: String): Int {
    val id = preferenceDao().getLongValue(key)?.toInt() ?: 0
    updatePreference(key, if (id == Int.MAX_VALUE) 0 else id + 1)
    return id
}

private fun WorkDatabase.updatePreference(key: String, value: Int) =
    preferenceDao().insertPreference(Preference(key, value.toLong()))

package work.compat

import androidx.work.impl.WorkDatabase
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

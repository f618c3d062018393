package app.flow3

import kotlinx.coroutines.Job

class JobHolder {
    private var job: Job? = null

    // Cancels the previously held job unless it was already cancelled
    fun setJob(newJob: Job) {
        // Only one job is held; the previous one is cancelled when replaced.
        job?.takeIf { !it.isCancelled }?.cancel()
        job = newJob
    }

}

package worker

/**
 * Starts the background data sync (the instant FetcherWorker of ru.sylalio.lanmenix.worker);
 * force refreshes what is cached. The login starts it once the user is in.
 */
interface WorkerActions {
    fun start(force: Boolean)
}

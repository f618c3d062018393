package n50

/** Bus events of the app's resume sync. */
object ResumeStateHolder {
    /** Posted when the sync that a region change starts has finished. */
    object SyncFinishedEvent
}

package analytics2

/**
 * Marks an analytics event that AppsFlyer also receives (AppsFlyerTracker.isSavedCardsEvent).
 */
interface EventLogging {

    /** False for an event that may be sent again in the same session. */
    val isUnique: Boolean get() = true

    /** False for an event whose local log line carries no label. */
    val useLogLabel: Boolean get() = true
}

package loginfo

import analytics.events5.KeyProvider

/**
 * An info record for the logger's trackers, beside the errors of LogErrorType: screen events,
 * sync results and plain messages implement it.
 */
interface ActivityStatus {

    data class Message(val message: String) : ActivityStatus

    /** Values to attach to the next reports, by key. */
    data class Attributes(val attributes: Map<out KeyProvider, String>) : ActivityStatus
}

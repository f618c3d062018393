package loginfo

/**
 * An info record for the logger's trackers, beside the errors of LogErrorType: screen events,
 * sync results and plain messages implement it.
 */
interface ActivityStatus {

    data class Message(val message: String) : ActivityStatus
}

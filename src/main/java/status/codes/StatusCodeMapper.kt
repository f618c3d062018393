package status.codes

/**
 * Puts the install statuses of both store updaters into the one code space that InstallProgressState carries:
 * the Play install status (2 downloading, 11 downloaded, 5 failed; the updaters publish 5 on a failure).
 */
class StatusCodeMapper {

    /** A Play install status is in that space already. */
    fun toLegacyCode(status: Int): Int = status

    /** A RuStore install status: 1 downloaded, 2 downloading, 3 failed. */
    fun fromLegacyCode(status: Int): Int = when (status) {
        1 -> 11
        3 -> 5
        else -> status
    }

    companion object {
        val instance = StatusCodeMapper()
    }
}

/*
 * Maps the integer reason codes of process exit records to enum values and classifies each value
 * as a failure or not. fromCode turns a code into a value and falls back to UNKNOWN for any code
 * outside 0 to 16. isFailure decides which exits count as failures.
 */
package app.support

/** Перечисление причин процесса (зеркало [ApplicationExitInfo]). */
enum class ExitReason {
    ANR,
    CRASH,
    CRASH_NATIVE,
    DEPENDENCY_DIED,
    EXCESSIVE_RESOURCE_USAGE,
    EXIT_SELF,
    INITIALIZATION_FAILURE,
    LOW_MEMORY,
    OTHER,
    PERMISSION_CHANGE,
    SIGNALED,
    USER_REQUESTED,
    USER_STOPPED,
    FREEZER,
    PACKAGE_STATE_CHANGE,
    PACKAGE_UPDATED,
    UNKNOWN,
    ;

    /**
     * Because unmapped codes become UNKNOWN, they never count as failures.
     */
    val isFailure: Boolean
        get() =
            when (this) {
                // Only these reasons count as non-failures; ANR, SIGNALED, LOW_MEMORY and every
                // other reason are failures.
                UNKNOWN, EXIT_SELF,
                PERMISSION_CHANGE,
                USER_REQUESTED,
                USER_STOPPED,
                PACKAGE_STATE_CHANGE,
                PACKAGE_UPDATED,
                -> false
                else -> true
            }

    companion object {
        /**
         * For example, code 4 yields CRASH, whose isFailure is true, and code 99 yields UNKNOWN,
         * which is not a failure.
         */
        fun fromCode(code: Int): ExitReason =
            when (code) {
                0 -> UNKNOWN
                1 -> EXIT_SELF
                2 -> SIGNALED
                3 -> LOW_MEMORY
                4 -> CRASH
                5 -> CRASH_NATIVE
                6 -> ANR
                7 -> INITIALIZATION_FAILURE
                8 -> PERMISSION_CHANGE
                9 -> EXCESSIVE_RESOURCE_USAGE
                10 -> USER_REQUESTED
                11 -> USER_STOPPED
                12 -> DEPENDENCY_DIED
                13 -> OTHER
                14 -> FREEZER
                15 -> PACKAGE_STATE_CHANGE
                16 -> PACKAGE_UPDATED
                else -> UNKNOWN
            }
    }
}

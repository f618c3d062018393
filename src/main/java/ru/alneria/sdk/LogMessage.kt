package ru.alneria.sdk

/**
 * Log message data class
 *
 * @param level Level of verbosity
 * @param text Message text
 * @param file Source file name of the log message
 * @param line Source file line number of the log message
 */
data class LogMessage(
    val level: LogLevel,
    val text: String,
    val file: String,
    val line: Int
) {
    /**
     * Empty companion gives a target for extension functions declared elsewhere.
     */
    companion object
}

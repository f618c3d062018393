package ru.alneria.sdk

/**
 * DGis Logger SDK options
 *
 * @param systemLevel Minimum system log level
 * @param customLevel Minimum custom log level
 * @param customSink Custom log sink
 */
data class LogOptions(
    val systemLevel: LogLevel = LogLevel.WARNING,
    val customLevel: LogLevel = LogLevel.WARNING,
    val customSink: LogSink? = null
) {
    /**
     * With customSink null, customLevel has nothing to filter for.
     */
    companion object
}

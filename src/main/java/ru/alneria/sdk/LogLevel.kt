/*
 * Log levels ranked by integer from 0 to 5; LogOptions defaults both thresholds to WARNING.
 */
package ru.alneria.sdk

/**
 * Log message level
 */
enum class LogLevel(val value: Int) {
    VERBOSE(0),
    INFO(1),
    WARNING(2),
    ERROR(3),
    FATAL(4),
    OFF(5);

    companion object
}

/*
 * Filters messages by a threshold fixed at construction: each shortcut goes through log, which
 * calls the subclass's write only when the message's level is not below the threshold.
 */
package app.logging3

import org.koin.core.logger.Level as LogLevel

internal abstract class Logger(level: LogLevel) {
    var level: LogLevel = level
        private set

    fun debug(msg: String) = log(LogLevel.DEBUG, msg)
    fun info(msg: String) = log(LogLevel.INFO, msg)
    fun warn(msg: String) = log(LogLevel.WARNING, msg)
    fun error(msg: String) = log(LogLevel.ERROR, msg)

    fun log(lvl: LogLevel, msg: String) {
        if (level <= lvl) write(lvl, msg)
    }

    abstract fun write(level: LogLevel, msg: String)
}

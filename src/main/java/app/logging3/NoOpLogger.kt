/*
 * A Logger whose write discards every message, whatever its level.
 */
package app.logging3

import org.koin.core.logger.Level as LogLevel

internal class NoOpLogger : Logger(level = LogLevel.NONE) {
    override fun write(level: LogLevel, msg: String) = Unit
}

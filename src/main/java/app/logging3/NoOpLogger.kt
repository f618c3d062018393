package app.logging3

/**
 * Threshold is NONE and write does nothing, so every message is dropped.
 */
internal class NoOpLogger : Logger(level = LogLevel.NONE) {
    override fun write(level: LogLevel, msg: String) = Unit
}

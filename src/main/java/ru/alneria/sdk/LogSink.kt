package ru.alneria.sdk

/** Receives the SDK's log messages. */
interface LogSink {
    fun write(message: LogMessage)
}

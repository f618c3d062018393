package ru.alneria.sdk

/**
 * Delegates writes to a native sink held through nativePtr.
 */
internal class LogSinkImpl(
    nativePtr: Long
) : NativeObject(nativePtr), LogSink {

    /**
     *    Write a log message
     *    @param message Log message
     */
    external override fun write(message: LogMessage)

    companion object
}

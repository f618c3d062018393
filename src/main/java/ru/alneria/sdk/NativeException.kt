package ru.alneria.sdk

/** An error reported by the SDK's native side. */
class NativeException(message: String) : Exception(message)

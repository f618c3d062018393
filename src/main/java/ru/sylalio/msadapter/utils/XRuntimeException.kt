/*
 * Unchecked exception that carries only a message; Status.describeContents throws it.
 */
package ru.sylalio.msadapter.utils

class XRuntimeException(
    message: String,
) : RuntimeException(message)

/*
 * Sealed root of this package's network errors; as an IOException it fits I/O error handling, and
 * subclasses may override extraParams, which is empty by default.
 */
package ru.sylalio.lanmenix.utils.network

import java.io.IOException

sealed class NetworkException : IOException {
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)

    open val extraParams: Map<String, String> = emptyMap()
}

/*
 * Message falls back to the cause's localized message, then a fixed default.
 */
package ru.sylalio.lanmenix.utils.network

class UnknownNetworkException(
    cause: Throwable?,
    message: String = cause?.localizedMessage ?: "Unknown network error"
) : NetworkException(message, cause)

/*
 * Sealed base for HTTP failures that keeps the response; its subclasses must be in the same
 * package and module.
 */
package ru.sylalio.lanmenix.utils.network

sealed class HttpException(val response: ErrorResponse, message: String = "${response.method} ${response.url} responded with error code: ${response.code}") : NetworkException(message)

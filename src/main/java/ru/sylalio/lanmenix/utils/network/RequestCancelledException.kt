/*
 * Signals a request that was cancelled, with a default message.
 */
package ru.sylalio.lanmenix.utils.network

class RequestCancelledException(message: String = "Request cancelled") : NetworkException(message)

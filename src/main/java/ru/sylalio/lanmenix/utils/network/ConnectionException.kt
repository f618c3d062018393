/*
 * Wraps an IOException as a NetworkException, with a default connection-error message.
 */
package ru.sylalio.lanmenix.utils.network

import java.io.IOException

class ConnectionException(cause: IOException?, message: String = "Internet connection error") : NetworkException(message, cause)

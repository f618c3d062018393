/*
 * Wraps a failed SSL handshake or another SSL-layer error.
 */
package ru.sylalio.lanmenix.utils.network

class SslException(cause: Exception) : NetworkException(cause)

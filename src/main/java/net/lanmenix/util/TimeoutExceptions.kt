/*
 * Builds a SocketTimeoutException with the given message and attaches the cause, which may be
 * null.
 */
package net.lanmenix.util

import java.net.SocketTimeoutException

fun newTimeoutException(message: String, cause: Throwable?): SocketTimeoutException =
    SocketTimeoutException(message).apply {
        initCause(cause)
    }

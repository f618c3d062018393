/*
 * Plain IOException wrapping any throwable cause, outside the NetworkException hierarchy.
 */
package ru.sylalio.lanmenix.utils.network

import java.io.IOException

class ConnectionIssueException(
    cause: Throwable?,
): IOException(cause)

/*
 * IOException that carries an API error's nullable code and message, built by
 * ErrorApi.toException.
 */
package ru.sylalio.lanmenix.core.network.dto.base

import java.io.IOException

class ErrorApiException(
    val code: Int?,
    override val message: String?
) : IOException(message)

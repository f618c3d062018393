/*
 * An IOException that keeps the nullable code and message of an ErrorApi.
 */
package ru.sylalio.lanmenix.core.network.base.dto.base

import java.io.IOException

class ErrorApiException(
    val code: Int?,
    override val message: String?
) :
    IOException(message)

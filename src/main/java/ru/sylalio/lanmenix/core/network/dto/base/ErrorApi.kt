/*
 * Error payload contract with an optional code and message; toException copies both into an
 * ErrorApiException so the error can be thrown.
 */
package ru.sylalio.lanmenix.core.network.dto.base

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface ErrorApi : NetworkModel {

    val code: Int?

    val message: String?

    fun toException(): ErrorApiException = ErrorApiException(
        code = code,
        message = message,
    )
}

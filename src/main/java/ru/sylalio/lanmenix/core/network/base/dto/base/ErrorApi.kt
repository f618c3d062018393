/*
 * Describes an error payload whose code and message can be turned into a throwable exception.
 */
package ru.sylalio.lanmenix.core.network.base.dto.base

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface ErrorApi : NetworkModel {
    val code: Int?
    val message: String?

    fun toException(): ErrorApiException = ErrorApiException(code, message)

}

/*
 * Common shape of error bodies: an optional numeric code and message.
 */
package ru.sylalio.lanmenix.core.network.firstaidkit.dto

internal interface ErrorDto {
    val code: Int?
    val error: String?
}

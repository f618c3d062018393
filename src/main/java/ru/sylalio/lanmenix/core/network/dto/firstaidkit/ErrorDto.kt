/*
 * Shared contract for error payloads: an optional numeric code and text.
 */
package ru.sylalio.lanmenix.core.network.dto.firstaidkit

interface ErrorDto {
    val code: Int?
    val error: String?
}

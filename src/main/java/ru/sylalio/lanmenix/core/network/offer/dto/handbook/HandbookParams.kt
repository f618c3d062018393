/*
 * Serializable value holding an optional list of info strings and an optional offset and limit.
 */
package ru.sylalio.lanmenix.core.network.offer.dto.handbook

import kotlinx.serialization.Serializable

@Serializable
data class HandbookParams(
    val info: List<String>?,
    val offset: Int?,
    val limit: Int?,
)

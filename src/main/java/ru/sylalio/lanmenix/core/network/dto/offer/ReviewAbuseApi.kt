/*
 * Serializable wrapper for a single text field; unlike the other offer models it does not
 * implement NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.Serializable

@Serializable
data class ReviewAbuseApi(
    val text: String,
)

/*
 * Serializable offer fields, each nullable and defaulting to null when absent.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class OfferData(
    val commId: String? = null,
    val templateId: String? = null,
    val weight: Float? = null
)

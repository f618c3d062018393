/*
 * Carries a price legal warning's text as a network model.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * A missing text key decodes as an empty string.
 */
@Serializable
data class PriceLegalWarningApi(
    val text: String = "",
) : NetworkModel

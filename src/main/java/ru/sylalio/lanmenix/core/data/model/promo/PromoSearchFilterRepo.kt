/*
 * Carries one filter code and value pair, read and written under snake_case JSON keys.
 */
package ru.sylalio.lanmenix.core.data.model.promo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromoSearchFilterRepo(
    @SerialName("filter_code") val filterCode: String,
    @SerialName("filter_value_code") val filterValueCode: String
) {
    /**
     * Returns false if either code is empty or whitespace-only; for example, filterCode " " fails.
     */
    fun isValid(): Boolean = filterCode.isNotBlank() && filterValueCode.isNotBlank()
}

/*
 * Enumerates promo sections by string value; encoding goes through PromoSectionSerializer, and
 * fromValue maps unknown strings to MAIN.
 */
package app.version

import app.serializers.PromoSectionSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PromoSectionSerializer::class)
enum class PromoSection(val value: String) {
    MAIN("main"),
    /**
     * fromValue needs "catalogue" here; "catalog" returns MAIN.
     */
    CATALOG("catalogue"),
    CART("cart"),
    PROFILE("profile"),
    ALL("all");

    companion object {
        fun fromValue(value: String): PromoSection = entries.firstOrNull { it.value == value } ?: MAIN
    }
}

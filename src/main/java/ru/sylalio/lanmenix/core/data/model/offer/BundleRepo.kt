/*
 * Serializable named bundle that pairs its current and old price with the offers it contains.
 */
package ru.sylalio.lanmenix.core.data.model.offer

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BundleRepo(
    val name: String,
    val price: Double,
    val oldPrice: Double,
    val offers: List<BundleOfferRepo>
) : RepoModel {
    /**
     * False when the name is blank, the price is zero or below, or the offers list is empty.
     */
    fun isNotEmpty(): Boolean {
        return name.isNotBlank() && price > 0.0 && offers.isNotEmpty()
    }
}

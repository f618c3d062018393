/*
 * Serializable bundle record holding a name, two prices and its list of offers.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BundleRepo(
    val name: String,
    val price: Double,
    val oldPrice: Double,
    val offers: List<BundleOfferRepo>,
) : RepoModel {
    /**
     * True only for a non-blank name, a price above zero and at least one offer; oldPrice is not
     * checked.
     */
    val isNotEmpty: Boolean
        get() = name.isNotBlank() && price > 0 && offers.isNotEmpty()
}

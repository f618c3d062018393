/*
 * Holds a named bundle's price, old price and its bundled offers; every field has a default, so a
 * no-argument instance is valid.
 */
package app.db.delivery

import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.db.offer.models.BundleOfferDbModel

data class BundleDbModel(
    val name: String = "",
    val price: Double = 0.0,
    val oldPrice: Double = 0.0,
    val offers: List<BundleOfferDbModel> = emptyList()
) : DbModel

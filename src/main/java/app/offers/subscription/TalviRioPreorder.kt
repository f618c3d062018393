/*
 * Holds one preorder linked to a subscription order, with its prices, delivery or pickup details,
 * positions and change notes. Dates and intervals stay raw strings. An unrecognised delivery type
 * can be held as UNKNOWN.
 */
package app.offers.subscription

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class TalviRioPreorder(
    val orderNumber: String,
    val subscriptionOrderNumber: String,
    val created: String,
    val price: Double,
    val deliveryPrice: Double,
    val deliveryAddress: String,
    val deliveryDate: String,
    val interval: String,
    val intervalFrom: String,
    val intervalTo: String,
    val pickupName: String,
    val pickupWorkday: String,
    val offers: List<TalviRioPreorderPosition>,
    val deliveryType: DeliveryType2,
    val changes: TalviRioPreorderChanges
): RepoModel

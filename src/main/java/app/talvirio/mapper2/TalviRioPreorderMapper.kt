/*
 * Converts a preorder received from the network into the repository model TalviRioPreorder.
 * toPreorder copies the order fields, replaces missing optional strings with empty strings and a
 * missing delivery price with 0.0. It maps each position through toPreorderPosition and the change
 * summary through toChanges, and resolves the delivery type through DeliveryType2.fromName. map,
 * the NetworkRepoMapper entry point, delegates to toPreorder.
 */
package app.talvirio.mapper2

import app.offers.subscription.DeliveryType2
import app.offers.subscription.TalviRioPreorder
import app.offers.subscription.TalviRioPreorderChanges
import app.offers.subscription.TalviRioPreorderPosition
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioPreorderApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioPreorderChangeApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioPreorderPositionApi

class TalviRioPreorderMapper : NetworkRepoMapper<TalviRioPreorder, TalviRioPreorderApi> {

    /**
     * Every null change field becomes an empty string, so the result never holds null here.
     */
    private fun toChanges(api: TalviRioPreorderChangeApi): TalviRioPreorderChanges = api.run {
        TalviRioPreorderChanges(
            allChanges = allChanges ?: "",
            positions = positions ?: "",
            price = price ?: "",
            deliveryPrice = deliveryPrice ?: "",
            deliveryTime = deliveryTime ?: ""
        )
    }

    /**
     * quantity is renamed to amount, and a null unavailable becomes an empty string. The other
     * fields pass through unchanged.
     */
    private fun toPreorderPosition(api: TalviRioPreorderPositionApi): TalviRioPreorderPosition = api.run {
        TalviRioPreorderPosition(
            id = id,
            name = name,
            price = price,
            amount = quantity,
            picture = picture,
            unavailable = unavailable ?: "",
        )
    }

    fun toPreorder(networkModel: TalviRioPreorderApi): TalviRioPreorder = networkModel.run {
        TalviRioPreorder(
            orderNumber = orderNumber,
            subscriptionOrderNumber = regularOrderNumber,

            created = dateCreate,
            price = price,

            deliveryPrice = deliveryPrice?.toDouble() ?: 0.0,
            deliveryAddress = deliveryAddress,

            deliveryDate = deliveryDate ?: "",
            interval = interval ?: "",
            intervalFrom = intervalFrom ?: "",
            intervalTo = intervalTo ?: "",

            pickupName = pickupName ?: "",
            pickupWorkday = pickupWorkday ?: "",

            offers = positions.map { dto -> toPreorderPosition(dto) },

            deliveryType = DeliveryType2.fromName(deliveryType),

            changes = toChanges(changes),
        )
    }

    /**
     * Any NetworkModel other than TalviRioPreorderApi throws ClassCastException here.
     */
    override fun map(networkModel: TalviRioPreorderApi): TalviRioPreorder = toPreorder(networkModel)
}

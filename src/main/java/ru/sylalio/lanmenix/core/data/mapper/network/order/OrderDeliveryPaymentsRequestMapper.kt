/*
 * Builds the delivery payment request. The delivery part carries the interval, the address and the
 * change and contactless flags. The cart list is converted item by item with
 * IntervalCartItemMapper, in its original order. Address conversion is handed to the injected
 * AddressRepoMapper.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.mapper.network.address.AddressRepoMapper
import ru.sylalio.lanmenix.core.data.model.order.DeliveryPaymentsRequestRepo
import ru.sylalio.lanmenix.core.data.model.order.OrderIntervalRepo
import ru.sylalio.lanmenix.core.network.dto.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.dto.order.delivery.DeliveryOrderPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.dto.order.delivery.DeliveryOrderPaymentsRequestBodyApi

class OrderDeliveryPaymentsRequestMapper(
    private val addressMapper: AddressRepoMapper,
    private val intervalCartItemMapper: IntervalCartItemMapper
): RepoNetworkMapper<DeliveryPaymentsRequestRepo, DeliveryOrderPaymentsRequestApi> {

    /**
     * A null interval gives a null DeliveryIntervalApi; otherwise from, to and price are passed
     * positionally, in that order.
     */
    private fun mapInterval(repo: OrderIntervalRepo?): DeliveryIntervalApi? = repo?.run {
        DeliveryIntervalApi(repo.from, repo.to, repo.price)
    }

    /**
     * Unlike OrderDeliveryRepoMapper, this mapper passes the address to the address mapper without
     * a null check.
     */
    override fun mapDto(data: DeliveryPaymentsRequestRepo) =
        DeliveryOrderPaymentsRequestApi(
            delivery = DeliveryOrderPaymentsRequestBodyApi(
                interval = mapInterval(data.interval),
                address = addressMapper.mapDto(data.address),
                needChange = data.needChange,
                isContactless = data.isContactless
            ),
            cartItems = data.cartItems.map { intervalCartItemMapper.mapDto(it) }
        )
}

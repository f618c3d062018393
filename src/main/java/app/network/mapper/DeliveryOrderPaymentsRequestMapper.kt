/*
 * Builds the network request for delivery order payments from the repository model. The interval,
 * the saved address and the change and contactless flags go into the delivery part. Each cart line
 * is converted by the injected cart-item mapper, and totalOrderSum is sent as totalSum.
 */
package app.network.mapper

import delivery.model.DeliveryPaymentsRequestRepo
import delivery.model.Interval
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import app.cart.model.CartItemWithOffer
import app.user.model.SavedAddress
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryOrderPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryOrderPaymentsRequestBodyApi
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi

class DeliveryOrderPaymentsRequestMapper(
    private val addressMapper: RepoNetworkMapperFacade<SavedAddress, AddressApi>,
    private val intervalCartItemMapper: RepoNetworkMapper<CartItemWithOffer, IntervalCartItemApi>
) : RepoNetworkMapper<DeliveryPaymentsRequestRepo, DeliveryOrderPaymentsRequestApi> {
    /**
     * Only from, to and price are sent; the other DeliveryIntervalApi constructor parameters take
     * their declared defaults. A null interval yields a null field rather than an object.
     */
    private fun mapInterval(interval: Interval?): DeliveryIntervalApi? {
        return interval?.let {
            DeliveryIntervalApi(
                it.from,
                it.to,
                it.price
            )
        }
    }

    /**
     * The address is converted with addressMapper.mapDto, cart lines keep their order, and
     * needChange and isContactless pass through untouched.
     */
    fun toApi(data: DeliveryPaymentsRequestRepo): DeliveryOrderPaymentsRequestApi {
        return DeliveryOrderPaymentsRequestApi(
            delivery = DeliveryOrderPaymentsRequestBodyApi(
                interval = mapInterval(data.interval),
                address = addressMapper.mapDto(data.address),
                needChange = data.needChange,
                isContactless = data.isContactless
            ),
            cartItems = data.cartItems.map { intervalCartItemMapper.mapDto(it) },
            totalSum = data.totalOrderSum
        )
    }
    override fun mapDto(data: DeliveryPaymentsRequestRepo): DeliveryOrderPaymentsRequestApi = toApi(data)
}

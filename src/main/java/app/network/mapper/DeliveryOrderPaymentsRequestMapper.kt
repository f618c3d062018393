package app.network.mapper

import delivery.model.DeliveryPaymentsRequestRepo
import delivery.model.Interval
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryOrderPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryOrderPaymentsRequestBodyApi
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi

/**
 * addressMapper must yield AddressApi and intervalCartItemMapper IntervalCartItemApi, or the casts
 * in toApi throw.
 */
class DeliveryOrderPaymentsRequestMapper(
    private val addressMapper: RepoNetworkMapperFacade,
    private val intervalCartItemMapper: RepoNetworkMapper
) : RepoNetworkMapper {
    /**
     * Only from, to and price are sent; a null interval stays null in the request body.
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
     * Delivery details go into params, while cart lines and the order total go at the top level.
     */
    fun toApi(data: DeliveryPaymentsRequestRepo): DeliveryOrderPaymentsRequestApi {
        return DeliveryOrderPaymentsRequestApi(
            params = DeliveryOrderPaymentsRequestBodyApi(
                interval = mapInterval(data.interval),
                address = addressMapper.mapDto(data.address) as AddressApi,
                needChange = data.needChange,
                isContactless = data.contactless
            ),
            products = data.cartItems.map { intervalCartItemMapper.mapDto(it) as IntervalCartItemApi },
            price = data.totalOrderSum
        )
    }
    /**
     * Throws ClassCastException for any model other than DeliveryPaymentsRequestRepo.
     */
    override fun mapDto(model: RepoModel): NetworkModel = toApi(model as DeliveryPaymentsRequestRepo)
}

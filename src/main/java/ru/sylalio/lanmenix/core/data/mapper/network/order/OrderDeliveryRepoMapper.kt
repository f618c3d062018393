/*
 * Converts the delivery part of an order into its network form, copying the flags and handing
 * address conversion to AddressRepoMapper. OrderMapper uses it for orders that carry delivery
 * data.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.mapper.network.address.AddressRepoMapper
import ru.sylalio.lanmenix.core.data.model.order.OrderDeliveryRepo
import ru.sylalio.lanmenix.core.data.model.order.OrderIntervalRepo
import ru.sylalio.lanmenix.core.network.dto.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.dto.order.delivery.DeliveryOrderApi

class OrderDeliveryRepoMapper(private val addressMapper: AddressRepoMapper): RepoNetworkMapper<OrderDeliveryRepo, DeliveryOrderApi> {

    /**
     * Same interval copy as in the payments request mapper: null stays null.
     */
    private fun mapInterval(repo: OrderIntervalRepo?): DeliveryIntervalApi? = repo?.run {
        DeliveryIntervalApi(repo.from, repo.to, repo.price)
    }

    override fun mapDto(data: OrderDeliveryRepo): DeliveryOrderApi = DeliveryOrderApi(
        interval = mapInterval(data.interval),
        address = data.address?.let { addressMapper.mapDto(it) },
        needChange = data.needChange,
        isContactless = data.isContactless
    )

}

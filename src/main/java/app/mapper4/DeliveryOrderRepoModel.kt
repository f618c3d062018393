package app.mapper4

import app.order.repo.OrderDeliveryRepo
import app.user.model.SavedAddress
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryOrderApi
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi

/** The courier delivery of an order to place, as the order body sends it; the address goes through the address mapper. */
class DeliveryOrderRepoModel(
    private val addressMapper: RepoNetworkMapper<SavedAddress, AddressApi>,
) : RepoNetworkMapper<OrderDeliveryRepo, DeliveryOrderApi> {

    fun mapDelivery(data: OrderDeliveryRepo) = DeliveryOrderApi(
        interval = data.interval?.let {
            DeliveryIntervalApi(from = it.from, to = it.to, price = it.price, freeFrom = it.freeFrom, express = it.express)
        },
        address = data.address?.let { addressMapper.mapDto(it) },
        needChange = data.needChange,
        isContactless = data.isContactless,
    )

    override fun mapDto(data: OrderDeliveryRepo): DeliveryOrderApi = mapDelivery(data)
}

/*
 * Copies stock and limit unchanged between the network and repository forms of wow-sales info: map
 * reads a received model, and mapDto builds the network form back from the repository one.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer

import ru.sylalio.lanmenix.core.data.catalogue.model.WowSalesInfoRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.offer.dto.WowSalesInfoApi

class OfferWowSalesInfoMapper : RepoNetworkMapperFacade<WowSalesInfoRepo, WowSalesInfoApi> {
    override fun map(networkModel: WowSalesInfoApi): WowSalesInfoRepo {
        return WowSalesInfoRepo(
            stock = networkModel.stock,
            limit = networkModel.limit
        )
    }

    override fun mapDto(data: WowSalesInfoRepo): WowSalesInfoApi {
        return WowSalesInfoApi(
            stock = data.stock,
            limit = data.limit
        )
    }
}

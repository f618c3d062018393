package app.mapper5

import app.delivery.model.DeliveryMethodType
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_method.DeliveryMethodTypeApi

class DeliveryMethodTypeMapper : RepoNetworkMapperFacade<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        return toDomainType(model as DeliveryMethodTypeApi)
    }

    override fun mapDto(model: RepoModel): NetworkModel {
        return toApiType(model as DeliveryMethodType)
    }

    /**
     * PICKUP and DELIVERY map by name and every other API value falls into UNKNOWN, so an added
     * API constant needs no change here but arrives as UNKNOWN.
     */
    fun toDomainType(networkModel: DeliveryMethodTypeApi): DeliveryMethodType {
        return when (networkModel) {
            DeliveryMethodTypeApi.PICKUP -> DeliveryMethodType.PICKUP
            DeliveryMethodTypeApi.DELIVERY -> DeliveryMethodType.DELIVERY
            else -> DeliveryMethodType.UNKNOWN
        }
    }

    fun toApiType(data: DeliveryMethodType): DeliveryMethodTypeApi {
        return when (data) {
            DeliveryMethodType.PICKUP -> DeliveryMethodTypeApi.PICKUP
            DeliveryMethodType.DELIVERY -> DeliveryMethodTypeApi.DELIVERY
            else -> DeliveryMethodTypeApi.UNKNOWN
        }
    }

}

package app.mapper5

import org.koin.core.module.Module
import org.koin.dsl.module

import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.getMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapper

/**
 * Registers every cart-related mapper with Koin, so consumers resolve them by type through
 * getMapper instead of constructing them.
 */
class CartMapperModule : MapperModule {
    /**
     * With createdAtStart false, each mapper is built on first lookup rather than when the module
     * loads.
     */
    override val module = module(createdAtStart = false) {
        // Single instances shared by several mapper definitions below
        val deliveryMethodTypeMapper = DeliveryMethodTypeMapper()
        // The same instance is registered for AddressMapper and wrapped by AddressListMapper, so
        // single and list lookups share one object.
        val addressMapper = AddressMapper()
        // Registered on its own and also wrapped by the list mapper, so both resolve to this one
        // instance.
        val updatedCartItemMapper = UpdatedCartItemNetworkRepoMapper()

        createCartMapper(deliveryMethodTypeMapper)
        createCartInitialMapper(deliveryMethodTypeMapper)
        mapDeliveryMethod(deliveryMethodTypeMapper)
        mapFastAnalogs()
        mapPickupPointsMap()
        mapPickupPointsList()
        mapOrderInfo()
        mapUpdatedCartItemsRequest()
        mapUpdatedCartItem(updatedCartItemMapper)
        mapUpdatedCartItems(updatedCartItemMapper)
        mapPromocodeInfo()
        mapRecommendationProducts()
        mapSubscriptionContent()
        mapDeliveryIntervals()

        mapAddressResponse()
        mapAddress(addressMapper)
        mapAddressList(addressMapper)

        mapPayments()
        mapBonuses()
    }

    private fun Module.mapDeliveryIntervals() =
        mapper { DeliveryIntervalsMapper() }

    private fun Module.mapAddressResponse() =
        mapper { AddressResponseMapper() }

    private fun Module.mapAddress(addressMapper: AddressMapper) =
        mapper { addressMapper }

    private fun Module.mapAddressList(addressMapper: AddressMapper) =
        mapper { AddressListMapper(addressMapper) }

    private fun Module.mapPayments() =
        mapper { PaymentsMapper() }

    private fun Module.mapBonuses() =
        mapper {
            // getMapper resolves the address mapper from the container when this mapper is first
            // requested, so that mapper must be registered by then.
            BonusesMapper(BonusMapper(addressRepoMapper = getMapper()))
        }

    private fun Module.mapSubscriptionContent() =
        mapper {
            SubscriptionContentNetworkRepoMapper(
                subscriptionInfoMapper = SubscriptionInfoNetworkRepoMapper(
                    addressRepoMapper = getMapper()
                )
            )
        }

    private fun Module.mapRecommendationProducts() =
        mapper { RecommendationProductsNetworkRepoMapper() }

    private fun Module.mapPromocodeInfo() =
        mapper { PromocodeInfoNetworkRepoMapper() }

    private fun Module.mapUpdatedCartItems(updatedCartItemMapper: UpdatedCartItemNetworkRepoMapper) =
        mapper {
            UpdatedCartItemsNetworkRepoMapper(
                updatedCartItemMapper = updatedCartItemMapper
            )
        }

    private fun Module.mapUpdatedCartItem(updatedCartItemMapper: UpdatedCartItemNetworkRepoMapper) =
        mapper {
            updatedCartItemMapper
        }

    private fun Module.mapUpdatedCartItemsRequest() =
        mapper { UpdatedCartItemsRequestMapper() }

    private fun Module.mapOrderInfo() =
        mapper { OrderInfoMapper() }

    private fun Module.mapPickupPointsList() =
        mapper {
            // These nested mappers are built inline, are not registered, and cannot be fetched
            // through getMapper.
            PickupPointsListNetworkRepoMapper(
                pharmacyNetworkRepoMapper = PharmacyNetworkRepoMapper(
                    metroMapper = MetroMapper(),
                    counterpartyMapper = CounterpartyMapper(),
                    pickupInfoMapper = PickupInfoMapper(),
                    shortOfferNetworkRepoMapper = ShortOfferNetworkRepoMapper()
                ),
                filterMapper = FilterMapper()
            )
        }

    private fun Module.mapPickupPointsMap() =
        mapper {
            PickupPointsMapNetworkRepoMapper(
                pharmacyMapRepoMapper = PharmacyMapRepoMapper(),
                filterMapper = FilterMapper()
            )
        }

    private fun Module.mapFastAnalogs() =
        mapper { FastAnalogsMapper(fastAnalogMapper = FastAnalogMapper()) }

    private fun Module.mapDeliveryMethod(deliveryMethodTypeMapper: DeliveryMethodTypeMapper) =
        mapper {
            DeliveryMethodMapper(
                deliveryMethodTypeMapper = deliveryMethodTypeMapper
            )
        }

    private fun Module.createCartInitialMapper(deliveryMethodTypeMapper: DeliveryMethodTypeMapper) =
        mapper { CartInitialMapper(deliveryTypeMapper = deliveryMethodTypeMapper) }

    private fun Module.createCartMapper(deliveryMethodTypeMapper: DeliveryMethodTypeMapper) =
        mapper {
            // orderRepoMapper and linkRepoMapper come from the container, so their types must be
            // registered in some loaded module.
            CartMapper(
                deliveryMethodTypeMapper = deliveryMethodTypeMapper,
                orderRepoMapper = getMapper(),
                linkRepoMapper = getMapper()
            )
        }
}

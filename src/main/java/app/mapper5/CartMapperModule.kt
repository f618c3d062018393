/*
 * Builds a Koin module that registers each cart, delivery, pickup, address, promocode,
 * subscription, payment and bonus mapper under the pair of model classes it converts between. The
 * module block creates three mappers once and passes them into several definitions, so those
 * definitions share one instance, while every other nested mapper is built inside its own
 * definition lambda. Each private extension adds one registration through mapperOf, which casts
 * the built mapper to ModelMapper of the named pair without checking, so the pair written at each
 * call must match what the mapper really converts.
 */
package app.mapper5

import org.koin.core.module.Module
import org.koin.dsl.module

import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapper
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import org.koin.core.scope.Scope
import address2.AddressList
import address2.AddressRepo
import address2.AddressResponseRepo
import app.bonus.model.Bonuses
import app.cart.api.FastAnalogs
import app.cart.api.SyncRequest
import app.cart2.CartInitialRepo
import app.common.mapper.OrderRepoMapper
import app.delivery.model.DeliveryIntervalsModel
import app.delivery.model.DeliveryMethods
import app.payment.model.DeliveryIntervals
import app.pharmacy.model.PickupPointsMapRepo
import app.pharmacy.model.PickupPointsRepo
import app.promocode.model.PromocodeInfo
import app.recommendation.model.ItemSelectionEvent
import app.subscription.model.SubscriptionContent
import cart.model.CartRepo
import cart.repo.UpdatedCartItemRepo
import cart.repo.UpdatedCartItems
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressListApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressResponseApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.bonus.BonusesApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart.CartApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.UpdatedCartItemsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdatedCartItemsRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_interval.DeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs.FastAnalogsResponseApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.promocode.PromocodeInfoApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.subscription.SubscriptionContentApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.product.RecommendationProductsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_method.DeliveryMethodApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.payments.PaymentsApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsListResponseApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsMapResponseApi

/**
 * Registers every cart-related mapper with Koin, so consumers resolve them by type through
 * MapperStrategy instead of constructing them.
 */
class CartMapperModule : MapperModule {
    /**
     * createdAtStart = false keeps Koin from creating these definitions eagerly when the module
     * loads; they are built when first resolved. The block itself runs when this property is
     * initialised, and that is when the three shared mappers below are constructed.
     */
    override val module = module(createdAtStart = false) {
        // Single instances shared by several mapper definitions below
        val deliveryMethodTypeMapper = DeliveryMethodTypeMapper()
        // The same AddressMapper serves the single-address registration directly and, wrapped, the
        // address-list registration.
        val addressMapper = AddressMapper()
        // Likewise one UpdatedCartItemNetworkRepoMapper is registered for single items and reused
        // inside the list mapper.
        val updatedCartItemMapper = UpdatedCartItemNetworkRepoMapper()

        // Nothing below resolves a mapper from Koin with get(); shared mappers are handed in as
        // arguments, so the order of these registrations carries no dependency between them.
        createCartMapper(deliveryMethodTypeMapper)
        createCartInitialMapper(deliveryMethodTypeMapper)
        // CartMapper, CartInitialMapper and DeliveryMethodMapper all receive the one
        // deliveryMethodTypeMapper, so delivery types are converted by a single object across the
        // three.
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

    /**
     * Each mapperOf call names the repo type first and the network type second, matching the D, N
     * order used by the cast.
     */
    private fun Module.mapDeliveryIntervals() =
        mapperOf<DeliveryIntervalsModel, DeliveryIntervalsApi> { DeliveryIntervalsMapper() }

    private fun Module.mapAddressResponse() =
        mapperOf<AddressResponseRepo, AddressResponseApi> { AddressResponseMapper() }

    /**
     * The lambda returns the captured instance rather than a new one, so every resolution of this
     * pair yields the same AddressMapper that AddressListMapper wraps.
     */
    private fun Module.mapAddress(addressMapper: AddressMapper) =
        mapperOf<AddressRepo, AddressApi> { addressMapper }

    /**
     * AddressListMapper is rebuilt on each run of this definition, but always around the shared
     * addressMapper.
     */
    private fun Module.mapAddressList(addressMapper: AddressMapper) =
        mapperOf<AddressList, AddressListApi> { AddressListMapper(addressMapper) }

    private fun Module.mapPayments() =
        mapperOf<DeliveryIntervals, PaymentsApi> { PaymentsMapper() }

    private fun Module.mapBonuses() =
        mapperOf<Bonuses, BonusesApi> {
            // The bonus links are mapped by their own link mapper, built here.
            BonusesMapper(BonusMapper(linkNetworkRepoMapper = LinkNetworkRepoMapper()))
        }

    /**
     * The subscription-info mapper and its LinkNetworkRepoMapper are built fresh each time this
     * definition runs, unlike the three shared mappers.
     */
    private fun Module.mapSubscriptionContent() =
        mapperOf<SubscriptionContent, SubscriptionContentApi> {
            SubscriptionContentNetworkRepoMapper(
                subscriptionInfoNetworkRepoMapper = SubscriptionInfoNetworkRepoMapper(
                    linkNetworkRepoMapper = LinkNetworkRepoMapper()
                )
            )
        }

    private fun Module.mapRecommendationProducts() =
        mapperOf<ItemSelectionEvent, RecommendationProductsApi> { RecommendationProductsNetworkRepoMapper() }

    private fun Module.mapPromocodeInfo() =
        mapperOf<PromocodeInfo, PromocodeInfoApi> { PromocodeInfoNetworkRepoMapper() }

    /**
     * Sharing updatedCartItemMapper here means items inside a list response are converted by the
     * same object as a single-item response.
     */
    private fun Module.mapUpdatedCartItems(updatedCartItemMapper: UpdatedCartItemNetworkRepoMapper) =
        mapperOf<UpdatedCartItems, UpdatedCartItemsApi> {
            UpdatedCartItemsNetworkRepoMapper(
                itemNetworkRepoMapper = updatedCartItemMapper
            )
        }

    private fun Module.mapUpdatedCartItem(updatedCartItemMapper: UpdatedCartItemNetworkRepoMapper) =
        mapperOf<UpdatedCartItemRepo, UpdatedCartItemApi> {
            // Returns the shared instance, the same one wrapped by
            // UpdatedCartItemsNetworkRepoMapper.
            updatedCartItemMapper
        }

    private fun Module.mapUpdatedCartItemsRequest() =
        mapperOf<SyncRequest, UpdatedCartItemsRequest> { UpdatedCartItemsRequestMapper() }

    /**
     * The only registration that calls the companion mapper directly instead of mapperOf, so no
     * repo/network pair is written out here.
     */
    private fun Module.mapOrderInfo() =
        mapper { OrderInfoMapper() }

    /**
     * List responses go through the full PharmacyNetworkRepoMapper with metro, counterparty, info
     * and short-offer sub-mappers, whereas the map variant below uses the flat
     * PharmacyMapRepoMapper; each gets its own FilterMapper.
     */
    private fun Module.mapPickupPointsList() =
        mapperOf<PickupPointsRepo, PickupPointsListResponseApi> {
            PickupPointsListNetworkRepoMapper(
                pharmacyNetworkRepoMapper = PharmacyNetworkRepoMapper(
                    metroNetworkRepoMapper = MetroMapper(),
                    counterpartyNetworkRepoMapper = CounterpartyMapper(),
                    infoNetworkRepoMapper = PickupInfoMapper(),
                    shortOfferNetworkRepoMapper = ShortOfferNetworkRepoMapper()
                ),
                filterNetworkRepoMapper = FilterMapper()
            )
        }

    /**
     * Map responses are converted by PharmacyMapRepoMapper, which keeps only each point's uuid,
     * coordinates, point type and network type.
     */
    private fun Module.mapPickupPointsMap() =
        mapperOf<PickupPointsMapRepo, PickupPointsMapResponseApi> {
            PickupPointsMapNetworkRepoMapper(
                pharmacyNetworkRepoMapper = PharmacyMapRepoMapper(),
                filterNetworkRepoMapper = FilterMapper()
            )
        }

    /**
     * A new FastAnalogMapper is built together with each FastAnalogsMapper.
     */
    private fun Module.mapFastAnalogs() =
        mapperOf<FastAnalogs, FastAnalogsResponseApi> { FastAnalogsMapper(analogNetworkRepoMapper = FastAnalogMapper()) }

    private fun Module.mapDeliveryMethod(deliveryMethodTypeMapper: DeliveryMethodTypeMapper) =
        mapperOf<DeliveryMethods, DeliveryMethodApi> {
            DeliveryMethodMapper(
                deliveryMethodTypeMapper = deliveryMethodTypeMapper
            )
        }

    private fun Module.createCartInitialMapper(deliveryMethodTypeMapper: DeliveryMethodTypeMapper) =
        mapperOf<CartInitialRepo, CartInitialApi> { CartInitialMapper(deliveryMethodTypeMapper = deliveryMethodTypeMapper) }

    /**
     * CartMapper gets the shared delivery-type mapper, while its OrderRepoMapper and
     * LinkNetworkRepoMapper are new on each run of this definition.
     */
    private fun Module.createCartMapper(deliveryMethodTypeMapper: DeliveryMethodTypeMapper) =
        mapperOf<CartRepo, CartApi> {
            // The summary separators and tender links are mapped by their own mappers, built here.
            CartMapper(
                deliveryMethodTypeMapper = deliveryMethodTypeMapper,
                summarySeparatorNetworkRepoMapper = OrderRepoMapper(),
                linkNetworkRepoMapper = LinkNetworkRepoMapper()
            )
        }

    /**
     * Registers a mapper under the two classes it converts; the mappers here are declared over
     * RepoModel/NetworkModel, so the pair is named explicitly (the name MapperStrategy looks up).
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified D : Any, reified N : Any> Module.mapperOf(noinline definition: Scope.() -> ModelMapper<*, *>) =
        mapper<D, N, ModelMapper<D, N>> { definition() as ModelMapper<D, N> }
}

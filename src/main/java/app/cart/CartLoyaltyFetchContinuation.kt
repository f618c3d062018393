/*
 * Fetches the cart with loyalty data for the given items and turns it into a CartState. It builds
 * the request from the delivery coordinates, syncs offline cart changes if that flag is on, then
 * calls the cart API. A failed cart call is returned at once. After that the response is enriched,
 * cached offers are refreshed if needed, and the response is reported. Preorder items are filtered
 * out and the rest is mapped, with any exception becoming Result.failure.
 */
package app.cart

import app.cart.model.CartState
import app.cart.offline.areOffersUsableOffline
import app.config.RemoteConfigKey
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.cart.dto.BranoNexApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartV3ItemApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartWithLoyaltyRequestApi

suspend fun CartRepository2.loadCartWithLoyalty(
        items: List<CartV3ItemApi>,
        branoNex: BranoNexApi,
        loyaltyEnabled: Boolean,
        eventSource: EventSource
): Result<CartState> {
    val deliveryCoordinates = loadDeliveryCoordinates()
    val body = CartWithLoyaltyRequestApi(
            items = items,
            branoNex = branoNex,
            loyaltyEnabled = loyaltyEnabled,
            deliveryCoordinates = deliveryCoordinates
    )
    // The offline sync finishes before the cart request is sent, because the call suspends until
    // it returns.
    if (remoteConfig.get(RemoteConfigKey.RC_IS_OFFLINE_CART_CHANGES_ENABLED)) {
        syncOfflineCart()
    }
    val headers = authHeaders()
    val response = cartApi.fetchCartWithLoyalty(headers, body).getOrElse { return Result.failure(it) }
    return try {
        val enrichedResponse = enrichCartResponse(response)
        val ids = enrichedResponse.cartItems.map { it.id }.toTypedArray()
        val cachedOffers = offerRepository.getOffersByIds(ids)
        // A count mismatch means some offers are missing locally, for example 3 item ids but only
        // 2 cached offers.
        val hasAllOffers = ids.size == cachedOffers.size
        // Offers are fetched again when the local copy is incomplete or can't be used
        if (!hasAllOffers || !areOffersUsableOffline(cachedOffers, remoteConfig.get(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE))) {
            val authHeaders = authHeaders()
            val params = mutableMapOf<String, String>()
            params.putAll(authHeaders)
            params["offset"] = "0"
            // One page of offers is requested, sized to the item count, so ids [5, 8, 13] give
            // offset 0, limit 3 and "5,8,13".
            params["limit"] = ids.size.toString()
            val idsString = ids.joinToString(",")
            // A failed offer fetch is dropped by getOrNull, and the cart result is still built
            // from the response.
            val offersResponse = offerApi.getOffers(idsString, params).getOrNull()
            offersResponse?.let { offers ->
                offerRepository.saveOffers(mapperStrategy().mapDbList(offers.data))
            }
        }
        reportCartResponse(enrichedResponse, eventSource)
        // Preorder items are skipped unless preorder items are shown
        val filteredCartItems = enrichedResponse.cartItems.toTypedArray().filterNot {
            // With the flag off, a preorder item is dropped. With the flag on, every item is kept.
            it.preorder && !remoteConfig.get(RemoteConfigKey.FRC_SHOW_PREORDER_ITEMS)
        }
        val resultState = CartState(
                cartItems = mapperStrategy().mapList(filteredCartItems),
                loyaltyStatus = mapperStrategy().mapList(enrichedResponse.loyaltyStatus),
                bonusEarnWithdraw = mapperStrategy().map(enrichedResponse.bonusEarnWithdraw),
                isCartInstallmentAvailable = enrichedResponse.installment.isCartInstallmentAvailable,
                checkoutLegalInfo = enrichedResponse.checkoutLegalInfo,
                legalLinks = mapperStrategy().mapList(enrichedResponse.checkoutLegalLinks),
                deliveryPrice = enrichedResponse.deliveryPrice
        )
        Result.success(resultState)
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

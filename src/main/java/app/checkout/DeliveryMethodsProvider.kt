/*
 * Works out which payment methods to offer for a cart's chosen delivery or pickup setup, and keeps
 * the loaded intervals in a cache. fetchDeliveryIntervals first checks the interactor state and
 * whether delivery or pickup is ready. It then either serves a cached DeliveryIntervals entry or
 * loads one through commonInteractor. In both cases the payments pass through
 * filterPaymentMethods. runCatching wraps any exception, including a failed load, into the
 * returned Result.
 */
package app.checkout

import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartResult
import app.cart2.CartDeliveryRepo
import app.cart2.CartInitialRepo
import app.config.FeatureFlagChecker
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.delivery.model.DeliveryMethodType
import app.payment.model.DeliveryIntervals
import app.payment.model.PaymentCardDto
import app.payment2.CartErrorHandler

class DeliveryMethodsProvider(
    private val commonInteractor: CartCommonInteractor,
    private val sPay: CartErrorHandler,
    private val remoteConfig: RemoteConfig) {

    /**
     * Wrapping the map lets clearCache swap in a new instance instead of clearing entries one by
     * one.
     */
    private data class PaymentsCache(
        val map: MutableMap<CacheKey, DeliveryIntervals> = mutableMapOf())

    /**
     * Data-class equality covers every field, so a different CartResult, interval or location
     * produces a cache miss.
     */
    private data class CacheKey(
        val method: DeliveryMethodType,
        val cart: CartResult,
        val intervalId: String,
        val delivery: CartDeliveryRepo?,
        val pickupPoint: String?)

    private var cache = PaymentsCache()

    private fun clearCache() {
        cache = PaymentsCache()
    }

    // Drops payment methods that are switched off by remote config or unavailable on this device
    private fun filterPaymentMethods(list: List<PaymentCardDto>): List<PaymentCardDto> {
         // TaldaVel needs both its flag and sPay.isAvailable(), while SBP needs only its flag.
         val isTaldaVelEnabled =
             FeatureFlagChecker.isEnabled(RemoteConfigKey.RC_IS_TALDAVEL_ENABLED, remoteConfig) && sPay.isAvailable()
         val isSbpEnabled = FeatureFlagChecker.isEnabled(RemoteConfigKey.RC_IS_SBP_ENABLED, remoteConfig)

         // Codes are compared in lowercase, so "SBP" with its flag off is dropped, and codes other
         // than these two are always kept.
         return list.filter { pm ->
             val code = pm.code.lowercase()
            when(code) {
               "taldavel".lowercase() -> isTaldaVelEnabled
                "sbp".lowercase() -> isSbpEnabled
                else -> true
            }
         }
    }

    suspend fun fetchDeliveryIntervals(initial: CartInitialRepo,
                                       cart: CartResult,
                                       forceRefresh: Boolean = false): Result<List<PaymentCardDto>> = runCatching{
        // isEmpty() is true while a user is signed in; signed out, the cache is also emptied, so
        // later calls cannot return intervals for an older cart.
        if (!commonInteractor.isEmpty())
            run {clearCache(); emptyList<PaymentCardDto>()}
        else {

            val method = initial.deliveryMethodType
            val intervalId = initial.intervalId
            val delivery = initial.delivery
            val pickupPoint = initial.pickupPoint
            val isDeliveryReady = initial.isDelivery && initial.isIntervalSelectable
            val isPickupReady = initial.isPickup && initial.isPickupReady

            // A cart with zero items, or a setup that is not ready, returns an empty list without
            // loading and leaves the cache as it is.
            if ((isDeliveryReady || isPickupReady) && cart.cartItemCount != 0) {
                // The location field that does not match the method is nulled. A PICKUP key with a
                // leftover delivery value therefore still matches the same entry.
                val cacheKey =
                    CacheKey(
                        method,
                        cart,
                        intervalId,
                        if (method == DeliveryMethodType.DELIVERY) delivery else null,
                        if (method == DeliveryMethodType.PICKUP) pickupPoint else null)

                if (!forceRefresh) {
                    // A cache hit is filtered again, so a remote-config change or TaldaVel
                    // availability change takes effect without a reload.
                    cache.map[cacheKey]?.let { return@runCatching filterPaymentMethods(it.payments) }
                }
                else {
                    // A forced refresh discards every cached key, not only this one.
                    clearCache()
                }

                // getOrThrow turns a failed load into a failure Result, and nothing is cached in
                // that case.
                commonInteractor.loadDeliveryIntervals(initial).getOrThrow()
                    .let {
                        val filtered = it.copy(payments = filterPaymentMethods(it.payments))
                        // The cache stores the already filtered copy, so a later hit filters a
                        // list that has been filtered once before.
                        cache.map[cacheKey] = filtered
                        filtered.payments
                    }
            } else {
                listOf()
            }
        }
    }

    companion object
}

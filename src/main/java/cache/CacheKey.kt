package cache

/**
 * Names of the app's cached data sets; [key] names the CBOR store and the freshness record of each.
 */
enum class CacheKey(override val key: String) : CacheRequest {
    EANS_AVAILABILITY("eans_availability"),
    FAVOURITES("favourites"),
    HANDBOOK("handbook"),
    HANDBOOK_SBER_FEATURES("handbook_sber_features"),
    INSTALLMENT("installment"),
    ORDER("order"),
    PICKUP_POINTS("pickup_points"),
    PRICE_LEGAL_WARNING("price_legal_warning"),
    POPULAR_SUGGEST("popular_suggest"),
    PROMO("promo"),
    REGIONS("regions"),
    REGULAR_ORDERS_COUNT("regular_orders_count"),
}

package repository

import ru.sylalio.lanmenix.core.model.enums.metabase.PromoCodeReferral

/** The order client as the promo code details use it: the referral of a promo code taken to the order. */
interface ApiClient {
    /** The order's analytics parameters, to be filled by the caller. */
    fun createAnalyticsParams(): MutableMap<String, String>

    fun trackReferral(params: Map<String, String>, referral: PromoCodeReferral)

    /** The ids of the offers the user opened from search (the legacy product card adds to them). */
    fun getRecentlyViewedIds(): List<Int>
    fun setRecentlyViewedIds(ids: List<Int>)
}

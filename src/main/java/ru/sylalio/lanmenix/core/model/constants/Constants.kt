/*
 * Holds compile-time constants shared across the app: refresh intervals, mostly as Long
 * milliseconds, page sizes, feature version numbers, server keys and an intent action string.
 * Because each is a const val, its value is inlined where it is read, so changing one needs the
 * reading code recompiled.
 */
package ru.sylalio.lanmenix.core.model.constants

object Constants {
    const val PLATFORM_KEY = "YOUR_PLATFORM_KEY"
    const val DELIVERY_FREE_FROM_VALUE_FOR_HIDDEN_INFO = 999_999_999.0
    const val DEFAULT_REGION_ID = 672
    const val DEFAULT_PARENT_ID = -1
    /**
     * 60_000 ms is one minute; the cart interval just below is two seconds shorter at 58_000 ms.
     */
    const val UPDATE_PROFILE_USER_IN_MILLS = 60_000L
    const val UPDATE_CART_INTERVAL_IN_MILLS = 58_000L
    const val AUTH_LOCK_REPEAT_SMS_TIME_IN_MILLS = 60_000L
    const val PHONE_TO_CALL_OPERATOR = "88005550100"
    /**
     * 900_000 ms is 15 minutes.
     */
    const val UPDATE_REGIONS_INTERVAL_IN_MILLS = 900_000L
    /**
     * Unlike the Long intervals this is an Int (300_000 ms, five minutes), so passing it where a
     * Long is expected needs toLong().
     */
    const val FIVE_MINUTES = 300_000
    const val UPDATE_CATEGORY_INTERVAL_IN_MILLS = 3_600_000L
    /**
     * 86_400_000 ms is 24 hours, the same value used for suggests, reviews and several other daily
     * refreshes.
     */
    const val UPDATE_USER_IN_MILLS = 86_400_000L
    const val UPDATE_SUGGESTS_INTERVAL_IN_MILLS = 86_400_000L
    const val UPDATE_ORDERS_HISTORY_INFO_IN_MILLS = 600_000L
    /**
     * This interval is zero, unlike every other update interval here.
     */
    const val UPDATE_ORDER_HISTORY_IN_MILLS = 0L
    const val UPDATE_PROMO_INTERVAL_IN_MILLS = 3_600_000L
    /**
     * 43_200_000 ms is 12 hours.
     */
    const val UPDATE_DAILY_OFFERS_INTERVAL_IN_MILLIS = 43_200_000L
    const val UPDATE_BANNERS_INTERVAL_IN_MILLS = 900_000L
    const val UPDATE_OFFERS_INTERVAL_IN_MILLS = 300_000L
    const val UPDATE_SBER_CLIENT_ID_INTERVAL_IN_MILLS = 86_400_000L
    const val UPDATE_PICKUP_POINTS_INTERVAL_IN_MILLS = 3_600_000L
    const val CHILD_META_PAGE_SIZE = 40
    const val UPDATE_BONUS_PROGRAM_REFERRAL_QUESTIONS_IN_MILLS = 86_400_000L
    const val UPDATE_BONUS_PROGRAM_REFERRAL_INFO_IN_MILLS = 86_400_000L
    const val PAGINATION_PAGE_SIZE = 20
    const val DEFAULT_WOW_SALES_LIMIT = -1
    const val EMIAS_RECIPE_PROVIDER = "emias"
    const val VERSION_FEATURE_CHOOSE_ADDRESS = 1L
    const val VERSION_FEATURE_DELIVERY_DATE = 1L
    const val MANUALLY_RESOLVE_ORDER_HISTORY_CONFLICTS_IN_MILLS = 1_800_000L
    const val NEON_EVENT_BUFFER_TIME_DURATION_IN_MILLS = 500L
    /**
     * 604_800_000 ms is seven days.
     */
    const val MAX_DURATION_FOR_EVALUATION_CARD = 604_800_000L
    const val UPDATE_NEON_SESSION_ID_INTERVAL_IN_MILLS = 1_800_000L
    /**
     * Together with the minimum below, this sets a range from 900_000 ms (15 minutes) up to seven
     * days.
     */
    const val UPDATE_PUSH_CONFIRMATION_MAX_IN_MILLS = 604_800_000L
    const val UPDATE_PUSH_CONFIRMATION_MIN_IN_MILLS = 900_000L
    const val UPDATE_PERSONAL_PROMO_CODES_IN_MILLS = 1_800_000L
    const val PROMO_CODE_SERVER_KEY = "discount"
    /**
     * Counted in minutes, not milliseconds like the intervals around it.
     */
    const val CHECKOUT_BACKGROUND_REFRESH_TIME_IN_MINUTES = 5
    const val GIFT_PRICE_TRESHOLD = 1.0
    const val RECYCLERVIEW_ITEMS_VISIBLE_THRESHOLD = 5
    const val HORIZONTAL_LIMIT_OFFERS = 10
    const val FAST_DELIVERY_VERSION_CURRENT = 1L
    const val FIREBASE_DEFAULT_FETCH_TIME = 3_600_000
    const val DAYS_FOR_FLEXIBLE_UPDATE = 1
    const val UPDATE_PICKUP_DATA_IN_MILLS = 300_000L
    const val UPDATE_DELIVERY_ADDRESSES_GET_INTERVAL_IN_MILLS = 300_000L
    const val UPDATE_DELIVERY_ADDRESSES_SYNC_INTERVAL_IN_MILLS = 3_600_000L
    const val UPDATE_FAST_DELIVERY_STATUS_IN_MILLS = 300_000L
    const val UPDATE_DELIVERY_DATA_IN_MILLS = 300_000L
    const val UPDATE_INTERVALS_FOR_ADDRESS = 600_000L
    const val UPDATE_MESSAGES_INTERVAL_IN_MILLS = 60_000L
    /**
     * The grouping 3600_000L differs from the others but the value is still 3_600_000 ms, one
     * hour.
     */
    const val UPDATE_RESERVED_FIREBASE_CONFIG_IN_MILLS = 3600_000L
    const val UPDATE_PAYMENT_TYPES_IN_MILLS = 120_000L
    /**
     * Counted in days, not milliseconds.
     */
    const val PICKUP_KEEP_ORDER_DAYS = 5L
    const val BROADCAST_ACTION = "ru.sylalio.lanmenix.mainscreen.services.finish_action"
    const val MOBWEB = "mobweb"
    const val UPDATE_REVIEWS_IN_MILLS = 86_400_000L
}

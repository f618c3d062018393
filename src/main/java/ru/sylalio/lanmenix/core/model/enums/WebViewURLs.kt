package ru.sylalio.lanmenix.core.model.enums

/**
 * Plain constants with no URL or other property attached; only name and ordinal distinguish them,
 * and inserting one shifts later ordinals.
 */
enum class WebViewURLs {
    ABOUT_COMPANY,
    DELIVERY,
    DELIVERY_SUBURB,
    PAYMENT,
    LEGAL_BONUS_PROGRAM,
    LOYALTY_PROGRAM,
    LINK,
    CHANGE_PASSWORD,
    TERMS_OF_USE,
    PAGE,
    AGREEMENT_PERSONAL_DATA,
    POLICY_PERSONAL_DATA,
    PRIVACY_POLICY,
    ABOUT_FAST_DELIVERY,
    SUBSCRIPTIONS_TERMS,
    RECOMMENDATIONS_TECHNOLOGIES,
    LOYALTY_CONVERT,
}

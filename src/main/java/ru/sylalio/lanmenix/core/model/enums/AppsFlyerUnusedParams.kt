/*
 * Lists attribution parameter keys by their AppsFlyer string names and lets callers test whether a
 * given key is one of them.
 */
package ru.sylalio.lanmenix.core.model.enums

enum class AppsFlyerUnusedParams(val value: String) {
    APPSFLYER_KEY_MEDIA_SOURCE("media_source"),
    APPSFLYER_KEY_CAMPAIGN("campaign"),
    APPSFLYER_IS_DEFERRED("is_deferred"),
    APPSFLYER_CAMPAIGN_ID("campaign_id"),

    APPSFLYER_AF_SUB_1("af_sub1"),
    APPSFLYER_AF_SUB_2("af_sub2"),
    APPSFLYER_AF_SUB_3("af_sub3"),
    APPSFLYER_AF_SUB_4("af_sub4"),
    APPSFLYER_AF_SUB_5("af_sub5"),

    APPSFLYER_AF_CHANNEL("af_channel"),
    APPSFLYER_AF_ADSET("af_adset"),
    APPSFLYER_AF_AD("af_ad"),
    APPSFLYER_MATCH_TYPE("match_type"),

    APPSFLYER_DEEPLINK_VALUE("deep_link_value"),
    APPSFLYER_DEEPLINK_VALUE_SUB1("deep_link_sub1"),

    APPSFLYER_TIMESTAMP("timestamp"),
    APPSFLYER_CLICK_HTTP_REFERRER("click_http_referrer"),
    APPSFLYER_SCHEME("scheme"),
    APPSFLYER_HOST("host"),
    APPSFLYER_PATH("path"),

    APPSFLYER_AF_XP("af_xp");

    companion object {
        /**
         * Finds the first entry whose value equals s exactly, case-sensitive, and returns true
         * when one is found, since every listed value is non-empty; for example "af_sub3" gives
         * true and "AF_SUB3" gives false.
         */
        fun contains(s: String) = values().firstOrNull { it.value == s }?.value.let {
            it.isNullOrEmpty().not()
        }
    }
}

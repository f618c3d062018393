/*
 * Immutable holder for session and device settings such as region, user and token identifiers,
 * display density and font size, and market attribution; installationId alone may be null.
 */
package app.session

data class SessionSettings(
    val regionId: Int,
    val regionCode: String,
    val userId: String,
    val lastOpen: Long,
    val appToken: String,
    val sbUuid: String,
    val abTestNumber: Int,
    val isFirstStart: Boolean,
    val fontSize: Float,
    val density: Float,
    val densityDpi: Int,
    val isTestDevice: Boolean,
    val buildMarketAttribution: String,
    val defaultMarket: String,
    val mobileServices: String,
    val country: String,
    val locale: String,
    val installationId: String?,
    val appId: String
)

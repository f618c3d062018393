/*
 * Builds a ConfigModel from a ConfigResponse2 for one partner. Entries in the per-partner maps are
 * matched to the partner ID ignoring case, and they win over the general values; anything unset
 * falls back to a default. The OIDC URL is kept only when it differs from the decoded PROM default
 * and passes URLUtil.isValidUrl. The result is stamped with the current time as cacheTime.
 */
package org.koin.generated.DefaultKy

import android.webkit.URLUtil
import java.util.Calendar
import java.util.Locale
import sid.sdk.global.models.StandName

private const val DEFAULT_APP_OPEN_IN = "browser"
private val defaultUrl = StandName.PROM.url.decodeBase64OrEmpty()

/**
 * Converts [ConfigResponse] to [ConfigModel].
 */
fun ConfigResponse2.createConfigModel(partnerID: String, stand: StandName) : ConfigModel {
    // Map keys are lowercased as well before comparison, so "ABC" and "abc" select the same entry.
    val lowercasePartnerID = partnerID.lowercase()
    val timeToken = updateTimeAppToken ?: 1
    val updateTimeCouple = updateTimeAppTokenMap
        ?.let { map -> map.entries.firstOrNull { it.key.lowercase() == lowercasePartnerID }?.value }
    // A map value that is not an integer, such as "5m", is ignored and the general value or 1 is
    // used; "15" gives 15.
    val finalTimeToken = updateTimeCouple?.toIntOrNull() ?: timeToken

    // Lookup order is the partner entry in oidcUrlMap, then sidOidcWebUrl, then the default URL.
    val oidcWebUrlValue = oidcUrlMap
        ?.let { map -> map.entries.find { it.key.lowercase() == lowercasePartnerID }?.value }
        ?: sidOidcWebUrl ?: defaultUrl

    //if oidcWebUrlValue valid - use it, else use defaultUrl
    val validUrl = if (oidcWebUrlValue != defaultUrl && URLUtil.isValidUrl(oidcWebUrlValue)) {
        oidcWebUrlValue
    } else {
        defaultUrl
    }

    // Per-partner web view setting, falling back to the general toggle
    val showSidWebViewMap = sidWebViewEnabledMap
        ?.let { map -> map.entries.find { it.key.lowercase() == lowercasePartnerID }?.value }
    // A partner entry of false overrides a general toggle of true.
    val showSidWebView = showSidWebViewMap ?: toggles?.sidWebViewEnabled ?: false

    // App2app is allowed by the general toggle or by the partner being listed
    val app2appDialogListArray = app2appDialogList.map { it.lowercase(Locale.ROOT) }
    val app2appAllowed = (toggles?.app2appAllowed ?: false) ||
        (app2appDialogListArray.contains(lowercasePartnerID))

    // Prepare feature toggles
    val featuresConfig = toggles
        ?.copy(
            sidWebViewEnabled = showSidWebView,
            app2appAllowed = app2appAllowed
        )
        ?: FeatureToggles(
            sidWebViewEnabled = showSidWebView,
            app2appAllowed = app2appAllowed
        )

    return ConfigModel(
        stand = stand,
        blackList = blackList,
        oidcWebUrl = validUrl,
        toggles = featuresConfig,
        defaults = defaults ?: ConfigDefaults(ssoOpenIn = ssoOpenIn ?: DEFAULT_APP_OPEN_IN),
        versionData = versionData,
        hostWhiteList = hostWhiteList,
        updateTimeAppToken = finalTimeToken,
        cacheTime = Calendar.getInstance().timeInMillis,
    )
}

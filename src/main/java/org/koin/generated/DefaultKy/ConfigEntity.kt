/*
 * Configuration record decoded with kotlinx.serialization; every field is nullable and has a
 * default, so absent keys take those defaults.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable
import sid.sdk.global.models.StandName

/**
 * ssoOpenIn only feeds the default for defaults when that key is absent: a missing or null
 * ssoOpenIn yields ConfigDefaults("browser"), "app" yields ConfigDefaults("app").
 */
@Serializable
data class ConfigEntity(
    val blackList: Set<String>? = null,
    val sidOidcWebUrl: String? = null,
    val oidcUrlMap: Map<String, String>? = null,
    val toggles: FeatureToggles? = null,
    val versionData: VersionSdkData? = null,
    private val ssoOpenIn: String? = "browser",
    val defaults: ConfigDefaults? = ConfigDefaults(ssoOpenIn ?: "browser"),
    val hostWhiteList: Set<String>? = emptySet(),
    val app2appDialogList: Set<String>? = emptySet(),
    val updateTimeAppToken: Int? = null,
    val updateTimeAppTokenMap: Map<String, String>? = emptyMap(),
    val sidWebViewEnabledMap: Map<String, Boolean>? = emptyMap(),
    val cacheTime: Long? = -1L,
    val stand: StandName? = StandName.PROM,
)

package org.koin.generated.DefaultKy

import sid.sdk.global.models.StandName

/**
 * Model for storing configuration data.
 * - All fields have default values.
 * - Data class.
 */
data class ConfigModel(
    val blackList: Set<String> = emptySet(),
    val stand: StandName = StandName.PROM,
    val oidcWebUrl: String = StandName.PROM.url.decodeBase64OrEmpty(),
    val toggles: FeatureToggles = FeatureToggles(),
    val versionData: VersionSdkData = VersionSdkData(),
    val defaults: ConfigDefaults = ConfigDefaults("browser"),
    val hostWhiteList: Set<String> = emptySet(),
    val updateTimeAppToken: Int = 1,
    /**
     * Time when the config was loaded into RAM.
     */
    val cacheTime: Long = -1,
)

/*
 * Holds a configuration payload that kotlinx.serialization decodes and encodes. Every field has a
 * default, so an input without a key still decodes, to an empty set, null, a default
 * VersionSdkData or "browser".
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * The serialization plugin builds the serializer from the constructor, and a default is used only
 * when its key is absent.
 */
@Serializable
public data class ConfigResponse2(
    val blackList: Set<String> = emptySet(),
    val sidOidcWebUrl: String? = null,
    val oidcUrlMap: Map<String, String>? = null,
    val toggles: FeatureToggles? = null,
    val versionData: VersionSdkData = VersionSdkData(),
    val ssoOpenIn: String = "browser",
    val defaults: ConfigDefaults? = null,
    val hostWhiteList: Set<String> = emptySet(),
    val app2appDialogList: Set<String> = emptySet(),
    val updateTimeAppToken: Int? = null,
    val updateTimeAppTokenMap: Map<String, String>? = null,
    val sidWebViewEnabledMap: Map<String, Boolean>? = null
) {
    /**
     * The text is labelled "ConfigResponse" and lists all twelve fields.
     */
    override fun toString(): String =
        "ConfigResponse(blackList=$blackList, sidOidcWebUrl=$sidOidcWebUrl, oidcUrlMap=$oidcUrlMap, " +
            "toggles=$toggles, versionData=$versionData, ssoOpenIn=$ssoOpenIn, defaults=$defaults, " +
            "hostWhiteList=$hostWhiteList, app2appDialogList=$app2appDialogList, " +
            "updateTimeAppToken=$updateTimeAppToken, updateTimeAppTokenMap=$updateTimeAppTokenMap, " +
            "sidWebViewEnabledMap=$sidWebViewEnabledMap)"

    /**
     * The plugin attaches serializer() to this companion.
     */
    public companion object
}

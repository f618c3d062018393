/*
 * Holds where a click can lead (browser, deeplink or native URL, a callback string, an SSO link)
 * plus an adaptive flag. Every field is optional and defaults to null.
 */
package org.koin.generated.DefaultKy

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Click(
    @field:SerializedName("browserUrl") val browserUrl: String? = null,
    @field:SerializedName("deeplinkUrl") val deeplinkUrl: String? = null,
    @field:SerializedName("nativeUrl") val nativeUrl: String? = null,
    @field:SerializedName("callback") val callback: String? = null,
    @field:SerializedName("sso") val sso: CardItem.SsoLink? = null,
    @field:SerializedName("isAdaptive") val isAdaptive: Boolean? = null,
)

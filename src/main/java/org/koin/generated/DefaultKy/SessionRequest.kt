/*
 * Request body with a token, device name, OS version and OIDC parameters; SerializedName fixes the
 * Gson keys, and @Serializable enables kotlinx serialization.
 */
package org.koin.generated.DefaultKy

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import sid.sdk.global.models.OIDCParams

@Serializable
class SessionRequest(
  @SerializedName("token") private val token: String,
  @SerializedName("deviceName") private val deviceName: String,
  @SerializedName("osVersion") private val osVersion: String,
  @SerializedName("oidcParam") private val oidcParam: OIDCParams,
)

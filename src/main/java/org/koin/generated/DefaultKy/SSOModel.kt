/*
 * Holds four optional SSO settings, each defaulting to null. The same JSON keys serve Gson through
 * SerializedName and kotlinx.serialization through Serializable.
 */
package org.koin.generated.DefaultKy

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class SSOModel(
    @SerializedName("webLink") val webLink: String? = null,
    @SerializedName("openIn") val openIn: String? = null,
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("partnerColor") val partnerColor: String? = null
)

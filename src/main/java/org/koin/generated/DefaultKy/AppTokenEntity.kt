/*
 * Holds an auth token, its expiry time and an optional auth type, serializable with
 * kotlinx.serialization and mapped to the same JSON keys for Gson.
 */
package org.koin.generated.DefaultKy

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import sid.sdk.global.models.TypeAuthModel

@Serializable
public data class AppTokenEntity(
    @SerializedName("token")
    public val token: String,
    @SerializedName("expiresTime")
    public val expiresTime: Long,
    @SerializedName("typeAuth")
    public val typeAuth: TypeAuthModel?,
)

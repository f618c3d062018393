package org.koin.generated.DefaultKy

fun AuthTokenInfo.toDefinitionInfo(): AppTokenEntity =
    AppTokenEntity(
        token = this.token,
        expiresTime = this.createTime,
        typeAuth = this.typeAuth
    )

/**
 * Only token, expiry and auth type carry over; code and state are not derived from the entity.
 */
fun AppTokenEntity.toTypeKey(): AppTokenAuth =
    AppTokenAuth(
        code = "",
        state = "",
        token = this.token,
        createTime = this.expiresTime,
        typeAuth = this.typeAuth
    )

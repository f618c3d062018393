package org.koin.generated.DefaultKy

fun AuthTokenInfo.toDefinitionInfo(): AppTokenEntity =
    AppTokenEntity(
        sessionId = this.sessionId,
        timeoutMillis = this.timeoutMillis,
        data = this.authModel
    )

/**
 * Only token, expiry and auth type carry over; hashKey and tag are not derived from the entity.
 */
fun AppTokenEntity.toTypeKey(): TypeKey =
    TypeKey(
        hashKey = "",
        tag = "",
        token = this.token,
        expiresTime = this.expiresTime,
        typeAuth = this.typeAuth
    )

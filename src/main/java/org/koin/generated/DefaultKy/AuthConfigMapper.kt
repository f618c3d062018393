package org.koin.generated.DefaultKy

/**
 * Field-for-field copy; no value is checked or converted.
 */
internal fun AuthEvent.toAuthConfig(): AppTokenAuthEntity = AppTokenAuthEntity(
    tokenAuthType = authType,
    serverIp = serverIp,
    accessToken = accessToken
)

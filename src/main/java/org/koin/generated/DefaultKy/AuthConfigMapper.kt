/*
 * Maps an AppTokenAuth to an AppTokenAuthEntity, copying its createTime into expiresTime.
 */
package org.koin.generated.DefaultKy

internal fun AppTokenAuth.toAuthConfig(): AppTokenAuthEntity = AppTokenAuthEntity(
    token = token,
    expiresTime = createTime,
    typeAuth = typeAuth
)

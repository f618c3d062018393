package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable
import sid.sdk.global.models.TypeAuthModel

/**
 * Авторизация по токену приложения. Все поля обязательны при десериализации.
 */
@Serializable
data class AppTokenAuth(
    val code: String,
    val state: String,
    override val token: String,
    override val createTime: Long,
    override val typeAuth: TypeAuthModel?
) : AuthTokenInfo {
    /** Создаёт авторизацию с пустыми code и state. */
    constructor(token: String, createTime: Long, typeAuth: TypeAuthModel?) :
        this("", "", token, createTime, typeAuth)
}

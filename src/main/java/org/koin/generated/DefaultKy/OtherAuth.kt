package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Данные типа авторизации [OtherAuth.authTypeName].
 *
 * @param sdkVersion Версия SDK.
 * @param clientId Идентификатор клиента.
 * @param partnerName Тенант для которого производилась авторизация.
 * @param logUid UID пользователя, в рамках которого будет собираться все события.
 * @param authApp Строка-идентификатор мобильной обладочки.
 * @param channel Канал авторизации.
 * @param authService Тип авторизации.
 * @param successAuth Произошла ли полная авторизация.
 * @param isUserNew Является ли пользователь новым.
 * @param eventCategory Категория события.
 */
@Serializable
internal data class OtherAuth(
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val partnerName: String? = null,
    val logUid: String? = null,
    val authApp: String? = null,
    val channel: String? = null,
    val authService: String? = null,
    val successAuth: String? = null,
    val isUserNew: String? = null,
    val eventCategory: String? = "AUTH"
) : AuthErrorInfo {
    /**
     * This is a val declared in the class body, not a constructor parameter.
     */
    override val eventName: String = "Other Authorization"
}

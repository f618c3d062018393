package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * DTO для событий через Popup Screen
 */
@Serializable
public data class PopupEvent(
    public val authType: String = "SID",
    public val typeFront: String = "app",

    /**
     * Тип события
     */
    public val eventType: String,

    /**
     * Канал
     */
    public val channel: String? = null,

    /**
     * ЛогUID
     */
    public val logUid: String? = null,

    /**
     * Идентификатор партнёра
     */
    public val partnerName: String? = null,

    /**
     * Версия SDK
     */
    public val sdkVersion: String? = null,

    /**
     * Идентификатор пользователя
     */
    public val clientId: String? = null,

    /**
     * Значение
     */
    public val value: String? = null,

    /**
     * Категория события, по умолчанию "ELK"
     */
    public val eventCategory: String? = "ELK"
): AuthErrorInfo {
    /**
     * Fixed label shared by every event; it does not depend on any constructor field, so all
     * instances report the same screen name.
     */
    override val eventName: String = "SID_ELK_Popup screen"

    /**
     * Возвращает Json из объекта
     */
    override fun toJson(): String {
        // Wrapping in a string template turns whatever toJson returns into its String form.
        return "${super.toJson()}"
    }

    /**
     * Map form of the same fields, for consumers that take key-value pairs instead of JSON text.
     */
    override fun toMap(): Map<String, Any?> {
        return super.toMap()
    }
}

package ru.sylalio.lanmenix.core.network.cart.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Сетевой DTO статуса программы лояльности.
 *
 * Содержит признак успеха [isSuccess], код ошибки [errorCode], текст ошибки [errorMessage]
 * и дату окончания блокировки [banUntil].
 */
@Serializable
data class LoyaltyStatusApi(
    var program: String = "",
    var code: String = "",
    @SerialName("is_success") var isSuccess: Boolean = false,
    @SerialName("error_message") var errorMessage: String = "",
    @SerialName("error_code") var errorCode: String = "",
    @Contextual var timestamp: Date = Date(),
    var discount: Double = 0.0,
    @SerialName("ban_until") @Contextual var banUntil: Date = Date(0),
) : NetworkModel

package ru.sylalio.lanmenix.core.network.dto.fastdelivery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * NONE is the status used when the key is absent.
 */
@Serializable
enum class FastDeliveryStatus {
    // Express доставка не настроена
    @SerialName("disabled")
    DISABLED,

    // Состояние Express доставки неопределено
    // Например, адрес еще ни разу не выбирался/проверялся
    @SerialName("none")
    NONE,

    // Адрес ещё не выбран ни разу
    @SerialName("start")
    ADDRESS_NOT_CHOSEN,

    @SerialName("sleep")
    SLEEP,

    @SerialName("down")
    DOWN,

    /**
     * The wire value "finish" maps to UP; compare constants, not these strings.
     */
    @SerialName("finish")
    UP,
}

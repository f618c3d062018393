package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import delivery.model.Interval

/**
 * Интервал доставки.
 * Варианты представления:
 *  - Пользователь не выбрал интервал
 *  - Данные об интервале доставки скрыты
 *  - Стандартый интервал доставки, писать надо только дату и время
 *  - Быстрая доставка, с признаком бесплатной доставки
 */
sealed class DeliverySlot(
    // Есть ли у слота интервал
    private val hasInterval: Boolean,
    open val interval: Interval?,
) {

    /**
     * Only DeliveryInterval and FastDeliveryInterval pass hasInterval true with a non-null
     * interval. The three objects pass false and null.
     */
    data object HiddenSlot : DeliverySlot(false, null) {
        override fun toString(): String {
            return "Hidden"
        }
    }

    data class DeliveryInterval(override val interval: Interval) :
        DeliverySlot(true, interval)

    /**
     * describeInterval has no branch for DefaultSlot, so it reaches the final else and yields an
     * empty string.
     */
    data object DefaultSlot : DeliverySlot(false, null) {
        override fun toString(): String {
            return "Default"
        }
    }

    /**
     * isFreeDelivery forces the free text in describeInterval even when the interval price is
     * non-zero.
     */
    data class FastDeliveryInterval(
        override val interval: Interval,
        val isFreeDelivery: Boolean,
    ) : DeliverySlot(true, interval)

    data object NotChosenSlot : DeliverySlot(false, null) {
        override fun toString(): String {
            return "NotChosen"
        }
    }

}

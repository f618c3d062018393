package app.cart.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Уточняет доступно ли самовывоз или доставка для товаров добавленых в корзину.
 */
data class TakeAwayAvailability(
    val isPickupAvailable: Boolean = false,
    val isDeliveryAvailable: Boolean = false,
) : RepoModel {

    /**
     * Возвращает true, если самовывоз/доставка доступны.
     * @param isDelivery True для доставки.
     * @param check Если false, то всегда возвращаем true.
     */
    fun isAvailable(isDelivery: Boolean, check: Boolean = true): Boolean {
        // With check off, any mode passes, even when both flags are false.
        if (!check) {
            return true
        }
        // The default instance has both flags false, so every checked query returns false until
        // real values are set.
        return if (isDelivery) {
            isDeliveryAvailable
        } else {
            isPickupAvailable
        }
    }

    override fun toString(): String {
        return "TakeAwayRepo(" +
            "isPickupAvailable=$isPickupAvailable, " +
            "isDeliveryAvailable=$isDeliveryAvailable)"
    }
}

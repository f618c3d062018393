package checkout4

import app.cart.CartRepository
import app.cart.model.CartItem
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.pelsara.UserRepository

/**
 * Класс для проверки доступности местной доставки
 */
class DeliveryAvailability(
    private val repoCart: CartRepository,
    private val repoUser: UserRepository,
    private val frc: RemoteConfig,
) {
    /**
     * Проверка доступности местной доставки для пользователя
     * по результату корзины и юзера.
     *
     * Доставка доступна, если хотя бы один товар корзины её допускает.
     */
    fun hasAvailableDelivery(): Boolean {
        // Unauthorized users never get delivery, whatever the config flag or cart contents.
        if (!repoUser.isAuthorized()) return false
        if (!frc.getBoolean(RemoteConfigKey.RC_ER_MO_DELIVERY_CHECK_ENABLED)) return false

        val cartItems: List<CartItem> = repoCart.getCartItems()
        // An empty cart gives false, since any finds no matching element.
        return cartItems.any { it.erDeliveryAllowed }
    }
}

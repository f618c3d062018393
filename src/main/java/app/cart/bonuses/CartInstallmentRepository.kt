/*
 * Decides whether the cart may show a bonus and, if it may, fetches bonuses from
 * ValvabexRepository and keeps only the first one.
 */
package app.cart.bonuses

import app.bonus.model.Bonus
import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartResult
import app.cart2.CartInitialRepo
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.flow4.ValvabexRepository

class CartInstallmentRepository(
    private val repoValvabex: ValvabexRepository,
    private val frc: RemoteConfig,
    private val cartCommonInteractor: CartCommonInteractor,
) {

    suspend fun loadBonuses(
        cart: CartInitialRepo,
        cartResult: CartResult,
    ): Result<Bonus?> {
        val isRcLoaded = cartCommonInteractor.isEmpty()
        val isDataViewVisible =
            frc.getBoolean(RemoteConfigKey.RC_IS_SB_SPASIBO_VIEW_VISIBLE)

        // Needs either a delivery cart with a selectable interval or a pickup cart that is ready.
        val enabled = (cart.isDelivery && cart.isIntervalSelectable) ||
                (cart.isPickup && cart.isPickupReady)

        // This failure makes the presenter hide the block and send a zero usage, while the
        // success(null) below only hides it.
        if (!isDataViewVisible && !isRcLoaded) return Result.failure(Exception("Bonuses not available"))

        // Если способ оплаты не выбран или нет товаров в корзине — просто скрываем
        if (!enabled || cart.paymentMethod.isBlank() || cartResult.cartItemCount <= 0) {
            return Result.success(null)
        }

        // A failure from getBonuses passes through unchanged, and an empty list gives
        // success(null).
        return repoValvabex.getBonuses(cart).map {
            it.bonuses.firstOrNull()
        }
    }

}

/*
 * Reacts to payment effects while the owner's lifecycle is at least the given state. Errors become
 * in-app notifications with an error icon, OpenMap calls showScreen with its filter code, and two
 * effects push bottom sheets onto the router's bottom-sheet state. Collection is cancelled when
 * the lifecycle falls below the state and restarted when it returns, and collectNavigation
 * suspends until the owner is destroyed.
 */
package ru.sylalio.lanmenix.cart_new

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import events.EventWrapper
import app.format.errorMessageOf
import inappnotification2.InAppNotificationController
import kotlinx.coroutines.flow.Flow
import navigation.CheckoutNavigator2 as CartStartupController
import cart.payment.block.PaymentEffect
import app.resources2.DrawableIds
import app.navigation.router.RouterState
import ru.sylalio.lanmenix.cart_new.components.installment.CartInstallmentInfoBottomSheet
import ru.sylalio.lanmenix.cart_new.components.payment.list.CartPaymentsListBottomSheet

internal class NavigationLifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<EventWrapper<PaymentEffect>?>,
    private val context: Context,
    private val controller: InAppNotificationController,
    private val cartStartupController: CartStartupController,
    private val router: RouterState
) {
    suspend fun collectNavigation() {
        owner.repeatOnLifecycle(state) {
            // Wrappers that are null or yield null content cause no action.
            flow.collect { event ->
                event?.getContentIfNotHandled()?.let { handleNavigation(it) }
            }
        }
    }

    private fun handleNavigation(event: PaymentEffect) {
        when (event) {
            is PaymentEffect.ShowError -> {
                val message = (event.error as Exception).errorMessageOf(context)
                // Every error uses the same icon; only the message text varies.
                controller.show(message, imageId = DrawableIds.ic_error)
            }

            is PaymentEffect.OpenMap ->
                cartStartupController.showScreen(event.filterCode, false)

            // Each such effect creates a new sheet instance before pushing it.
            PaymentEffect.OpenInstallmentInfo ->
                router.bottomSheetState.push(CartInstallmentInfoBottomSheet())

            PaymentEffect.OpenPaymentsList ->
                router.bottomSheetState.push(CartPaymentsListBottomSheet())
        }
    }
}

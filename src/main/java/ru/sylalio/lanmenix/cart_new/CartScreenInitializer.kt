package ru.sylalio.lanmenix.cart_new

import kotlinx.coroutines.CoroutineScope
import app.cart3.CartViewModel
import cart.mvi.CartEvent as ScreenEvent
import cartcontract.Action as CartAction
import routing.compose.findActivityRouter
import app.user.model.SavedAddress
import delivery.block.CartOrderRouter
import address.DeliveryScreenIntent
import kotlinx.serialization.json.Json

internal class CartScreenInitializer(
    private val model: CartViewModel,
    private val onEvent: (ScreenEvent) -> Unit,
    private val router: CartOrderRouter,
    private val coroutineScope: CoroutineScope,
    private val json: Json
) {
    /**
     * Marks the cart as the current navigation target before reading the previous and last pairs
     * for PreparePageDataEvent.
     */
    suspend operator fun invoke() {
        model.onAction(CartAction.AddPair("cart" to ""))

        onEvent.invoke(
            ScreenEvent.PreparePageData(
                previous = model.getPreviousPair(),
                last = model.getLastPair()
            )
        )

        val activityRouter = findActivityRouter()
        val resultName = String::class.java.name

        // Получаем флоу результатов для конкретного адреса
        val selectedAddressFlow = activityRouter.callbacks.getResultFlow<String>(resultName, "DeliveryAddressMapResult")

        // Берём первое необработанное значение и десериализуем (если есть)
        val savedAddress = selectedAddressFlow.replayCache.firstOrNull { !it.hasBeenHandled }?.peekContent()
            ?.takeIf { it.isNotBlank() }
            ?.let { address ->
                json.decodeFromString<SavedAddress>(address)
            }

        if (savedAddress == null) {
            onEvent.invoke(
                ScreenEvent.OnResume()
            )
        } else {
            // The address is passed on only when it is a saved new-cart address (saveResultV4, a flag
            // SavedAddress lacks: its v4 addressId is set). Otherwise the screen resumes without it
            // and the delivery screen is opened.
            if (savedAddress.addressId.isNotBlank()) {
                onEvent.invoke(
                    ScreenEvent.OnResume(selectedAddress = savedAddress)
                )
            } else {
                onEvent.invoke(
                    ScreenEvent.OnResume()
                )
                router.handleEvent(DeliveryScreenIntent.AddressClicked)
            }

        }
        // Запускаем экран
        onEvent.invoke(
            ScreenEvent.OnStartScreen(coroutineScope)
        )

    }
}

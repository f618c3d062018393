package ru.sylalio.lanmenix.cart_new

import kotlinx.coroutines.CoroutineScope
import app.cart3.CartViewModel
import app.checkout.screen.ScreenEvent
import cartcontract.Action as CartAction
import routing.compose.findActivityRouter
import app.user.model.SavedAddress
import delivery.block.CartOrderRouter
import address.DeliveryScreenIntent
import kotlinx.serialization.json.Json

private class CartScreenInitializer(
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
            ScreenEvent.PreparePageDataEvent(
                previousPair = model.getPreviousPair(),
                currentPair = model.getLastPair()
            )
        )

        val activityRouter = findActivityRouter()
        val resultName = String::class.java.name

        // Получаем флоу результатов для конкретного адреса
        val selectedAddressFlow = activityRouter.callbacks.getResultFlow(resultName, "DeliveryAddressMapResult")

        // Берём первое необработанное значение и десериализуем (если есть)
        val savedAddress = selectedAddressFlow.replayCache.firstOrNull { !it.hasBeenHandled }?.value
            ?.takeIf { it.isNotBlank() }
            ?.let { address ->
                json.decodeFromString<SavedAddress>(address)
            }

        if (savedAddress == null) {
            onEvent.invoke(
                ScreenEvent.ResumeEvent()
            )
        } else {
            // The address is passed on only when saveResultV4 is set. Otherwise the screen resumes
            // without it and the delivery screen is opened.
            if (savedAddress.saveResultV4) {
                onEvent.invoke(
                    ScreenEvent.ResumeEvent(selectedAddress = savedAddress)
                )
            } else {
                onEvent.invoke(
                    ScreenEvent.ResumeEvent()
                )
                router.send(DeliveryScreenIntent.Open)
            }

        }
        // Запускаем экран
        onEvent.invoke(
            ScreenEvent.StartScreenEvent(coroutineScope)
        )

    }
}

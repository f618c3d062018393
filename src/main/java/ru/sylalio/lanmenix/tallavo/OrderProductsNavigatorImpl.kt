package ru.sylalio.lanmenix.tallavo

import app.navigation.tab.TabRouter
import pillboxnavigation.OrderProductsNavigator
import ru.sylalio.lanmenix.tallavo.presentation.compose.TallaVoContainer

/**
 * Order products always open inside a new TallaVoContainer on the given tab router rather than on
 * a shared stack.
 */
internal class OrderProductsNavigatorImpl: OrderProductsNavigator {
    override fun openOrderProducts(
        tabRouter: TabRouter,
        orderNumber: Int,
        ordersIds: IntArray,
    ) {
        // The IntArray is copied into a List because the screen class is a data class and needs
        // value equality and kotlinx serialization.
        tabRouter.openScreen(
            TallaVoContainer(
                screen = TallaVoScreens.OrderProductsScreen(
                    orderNumber = orderNumber,
                    ordersIds = ordersIds.toList()
                )
            )
        )
    }
}

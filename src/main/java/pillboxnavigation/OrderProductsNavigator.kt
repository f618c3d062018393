package pillboxnavigation

import app.navigation.tab.TabRouter

/** Opens the products of an order in the pill box (implemented by ru.sylalio.lanmenix.tallavo.OrderProductsNavigatorImpl). */
interface OrderProductsNavigator {
    fun openOrderProducts(tabRouter: TabRouter, orderNumber: Int, ordersIds: IntArray)
}

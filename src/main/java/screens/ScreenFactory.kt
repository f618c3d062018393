package screens

import navigation.compose.Screen

/** The screen the delivery-opening page leads to: choosing the delivery address. */
object ScreenFactory {
    fun createScreen(): Screen = DeliveryScreens.chooseAddress("", openMapInitial = false, showMapIfAddressEmpty = true)
}

/*
 * Free-delivery variants are a threshold value, a price, none, or always free; describeFreeFrom
 * formats each.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery

sealed class FreeFromInfo {
    data class FreeFromText(val freeFromValue: Double) : FreeFromInfo()
    data class PriceInfo(val price: Double) : FreeFromInfo()
    object NoFreeFrom : FreeFromInfo()
    object FreeAlways : FreeFromInfo()
}

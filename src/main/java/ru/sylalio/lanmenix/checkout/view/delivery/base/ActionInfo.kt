package ru.sylalio.lanmenix.checkout.view.delivery.base

/** What a delivery-type block reports to the checkout: shown, showing an error, and complete (point or address+interval chosen). */
data class ActionInfo(
    val isVisible: Boolean,
    val isErrorVisible: Boolean,
    val isFull: Boolean,
)

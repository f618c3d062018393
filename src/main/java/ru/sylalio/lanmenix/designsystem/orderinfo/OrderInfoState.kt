package ru.sylalio.lanmenix.designsystem.orderinfo

import scopes.OrderState

/** The order summary LanmenixOrderInfoView shows; editable = false hides every item's edit icon. */
data class OrderInfoState(
    val editable: Boolean,
    val delivery: OrderInfoItems.Delivery,
    val address: OrderInfoItems.Address,
    val recipient: OrderInfoItems.Recipient,
    val payment: OrderInfoItems.Payment,
) : OrderState()

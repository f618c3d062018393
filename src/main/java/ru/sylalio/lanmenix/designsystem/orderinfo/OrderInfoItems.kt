package ru.sylalio.lanmenix.designsystem.orderinfo

import scopes.OrderInfoModel

/** One row of the order summary; valueChanged marks a value that changed since the last look. */
sealed class OrderInfoItems : OrderInfoModel() {
    abstract val value: String
    abstract val editable: Boolean
    abstract val valueChanged: Boolean

    data class Delivery(override val valueChanged: Boolean, override val value: String, override val editable: Boolean) :
        OrderInfoItems()

    data class Address(override val valueChanged: Boolean, override val value: String, override val editable: Boolean) :
        OrderInfoItems()

    data class Recipient(override val value: String, override val editable: Boolean) : OrderInfoItems() {
        override val valueChanged: Boolean = false
    }

    /** showPayTypeLink shows the value as a link to the payment type choice. */
    data class Payment(
        override val value: String,
        override val editable: Boolean,
        override val valueChanged: Boolean,
        val showPayTypeLink: Boolean,
    ) : OrderInfoItems()
}

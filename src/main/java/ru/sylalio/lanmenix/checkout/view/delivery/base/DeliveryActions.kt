package ru.sylalio.lanmenix.checkout.view.delivery.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

/** The model behind one delivery-type block of the checkout (pickup or courier delivery). */
interface DeliveryActions {
    val deliveryType: DeliveryType

    /** The block's last reported [ActionInfo]. */
    val stateFlow: StateFlow<ActionInfo?>

    fun emitInfo(info: ActionInfo)

    /** What the block's view hands to its delivery group: the block's reports. */
    fun selectionFlow(): Flow<ActionInfo?> = stateFlow

    /** Collapses the block. */
    fun clearState()

    /** Makes this block's type the checkout's delivery type. */
    fun resetDelivery()

    /** Drops this block's type when it is the checkout's current one. */
    fun resetErrorIfSame()

    /** Reloads the block's data. */
    fun refresh()
}

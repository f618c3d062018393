/*
 * TailCommand pairing an order number with an IntArray of order ids.
 */
package app.command

data class ShowOrderTallaVoCommand(
    val orderNumber: Int,
    val ordersIds: IntArray
) : TailCommand

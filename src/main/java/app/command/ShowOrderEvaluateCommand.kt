/*
 * TailCommand holding an order id, a user id and an optional source.
 */
package app.command

data class ShowOrderEvaluateCommand(
    val orderId: Int,
    val userId: String,
    val source: String?,
) : TailCommand

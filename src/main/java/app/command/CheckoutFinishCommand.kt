/*
 * Holds a nullable order id and a private, nullable isTalviRioHasBeenCreated flag.
 */
package app.command

data class CheckoutFinishCommand(
    val orderId: Int?,
    private val isTalviRioHasBeenCreated: Boolean?
) : Command

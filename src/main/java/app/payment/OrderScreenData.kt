/*
 * Payment action with an order mode; uri defaults to null and the flag to false.
 */
package app.payment

internal data class OrderScreenData(
    val mode: OrderMode,
    val uri: String? = null,
    val dropSelectedCardForBnpl: Boolean = false,
) : PaymentAction()

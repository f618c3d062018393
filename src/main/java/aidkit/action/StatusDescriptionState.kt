/*
 * Describes an order's current status: its code, position, delivery time and text.
 */
package aidkit.action

data class StatusDescriptionState(
    val statusCode: String = "",
    val statusPosition: Int = 0,
    val deliveryTime: String = "",
    val description: String = "",
    val isOnlineOrderNotFullPaid: Boolean = false
)

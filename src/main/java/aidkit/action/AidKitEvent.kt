/*
 * Closed set of outcomes the aid kit flow can emit, as a sealed interface so a when can match
 * every case; result events carry an isSuccess flag, navigation events carry an id, and object
 * members are plain signals with no data.
 */
package aidkit.action

import app.orders.history.OrderHistoryRecord

internal sealed interface AidKitEvent {
  data class AddToCart(val isSuccess: Boolean, val addedItems: List<Any>) : AidKitEvent

  data class CancelOrderSuccess(val order: OrderHistoryRecord, val refundPeriod: String) : AidKitEvent

  data class ChangedPayment(val isSuccess: Boolean) : AidKitEvent

  data class Evaluate(val index: Int, val userId: String) : AidKitEvent

  object Opened : AidKitEvent

  object Shown : AidKitEvent

  object Hidden : AidKitEvent

  object Closed : AidKitEvent

  object Dismissed : AidKitEvent

  data class OpenOfferScreen(val offerId: Int) : AidKitEvent

  data class OpenPickupMap(val pickupPointId: Int) : AidKitEvent

  data class PayOnline(val orderId: Int, val isSuccess: Boolean, val paymentLink: String) : AidKitEvent
}

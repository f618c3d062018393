/*
 * Closed set of inputs for the aid kit flow, declared as a sealed interface so a when over it can
 * be exhaustive; object members carry no data, while data classes carry an id, index, flag,
 * nullable payment type or cancel payload.
 */
package aidkit.action

import app.order.repo.CancelOrderRepo
import app.order.repo.PaymentType

internal sealed interface AidKitAction {
  object Load : AidKitAction

  data class AddToFavorites(val offerId: Int): AidKitAction

  object Back : AidKitAction

  data class CancelOrder(val data: CancelOrderRepo): AidKitAction

  data class ChangePaymentType(val paymentType: PaymentType?) : AidKitAction

  data class Evaluate(val index: Int) : AidKitAction

  data class GetOrder(val force: Boolean) : AidKitAction

  object Retry : AidKitAction

  object Refresh : AidKitAction

  object Close : AidKitAction

  data class OnOfferClick(val offerId: Int) : AidKitAction

  data class OpenMap(val pickupPointId: Int) : AidKitAction

  object Pay : AidKitAction

  object Confirm : AidKitAction

  object Dismiss : AidKitAction

}

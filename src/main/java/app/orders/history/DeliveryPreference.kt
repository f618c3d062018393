/*
 * Holds an order's chosen delivery interval, address and contactless flag, each of which may be
 * null when not provided.
 */
package app.orders.history

import delivery.model.Interval
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class DeliveryPreference(
  val interval: Interval?,
  val address: String?,
  val contactless: Boolean?
) : RepoModel {
  override fun toString(): String {
    return "OrderHistoryDeliveryRepo(interval=$interval, address=$address, isContactless=$contactless)"
  }
}

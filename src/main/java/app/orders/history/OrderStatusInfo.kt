/*
 * Describes one order status: its id, title and description, a code string, a numeric position
 * defaulting to -1 and an update time.
 */
package app.orders.history

import java.util.Date
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class OrderStatusInfo(
  val statusId: Int = 0,
  val title: String = "",
  val description: String = "",
  val code: String = "",
  val position: Int = -1,
  val updated: Date = Date(0)
) : RepoModel {
  override fun toString(): String {
    return "OrderStatusExtendedRepo(id=$statusId, title=$title, description=$description, code=$code, position=$position, updated=$updated)"
  }
}

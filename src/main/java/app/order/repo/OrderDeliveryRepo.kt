/*
 * Delivery details of an order; every field is nullable, so callers must handle each one being
 * absent.
 */
package app.order.repo

import delivery.model.Interval
import app.user.model.SavedAddress

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class OrderDeliveryRepo(
    val interval: Interval?,
    val address: SavedAddress?,
    val needChange: Int?,
    val isContactless: Boolean?
): RepoModel

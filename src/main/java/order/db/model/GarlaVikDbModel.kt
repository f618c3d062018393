/*
 * Pairs an earned amount with a withdrawn amount, both zero by default, and unlike its neighbours
 * does not implement DbModel.
 */
package order.db.model

data class GarlaVikDbModel(
    val earn: Double = 0.0,
    val withdraw: Double = 0.0
)

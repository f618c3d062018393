/*
 * Total and available item counts; Order shows only the total when they match, PickupPoint always
 * shows both.
 */
package checkout.offers.ui

sealed class ItemCount(
    open val allCount: Int = 0,
    open val availableCount: Int = 0,
) {

    data class Order(
        override val allCount: Int,
        override val availableCount: Int,
    ) : ItemCount()

    data class PickupPoint(
        override val allCount: Int,
        override val availableCount: Int,
    ) : ItemCount()
}

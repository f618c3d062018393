/*
 * Models how many double-bonus orders remain: unknown, a specific count, none, or unlimited.
 */
package app.solredor

sealed class DoubleBonusOrdersLeftInfo {
    object Unknown : DoubleBonusOrdersLeftInfo()
    data class AfterCount(val count: Int) : DoubleBonusOrdersLeftInfo()
    object NoneLeft : DoubleBonusOrdersLeftInfo()
    object Unlimited : DoubleBonusOrdersLeftInfo()
}

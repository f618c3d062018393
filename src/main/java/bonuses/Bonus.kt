package bonuses

/** One accrual level of the partner bonuses: its [percent] of the order, and the bonuses ([amount]) up to its top sum. */
data class Bonus(val percent: Double, val amount: Double)

/** The user's partner bonuses ([total]) and the accrual levels. */
data class Bonuses(val total: Int, val items: List<Bonus>)

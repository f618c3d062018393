package app.solredor

import java.util.Date

/** Bonuses that are about to expire: how many, when, and the days left as text. */
data class ExpiredBonusInfo(
    val amount: Int = 0,
    val date: Date = Date(0),
    val daysExpiredText: String = "",
)

package app.bonus

/** One bonus balance on the home page: [count] null while unknown (shown as unavailable). */
data class BonusItem(val count: Int?, val type: BonusType)

/** SB: the bank's bonus programme; LANMENIX: the app's own bonus account. */
enum class BonusType { SB, LANMENIX }

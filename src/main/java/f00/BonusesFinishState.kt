package f00

/** The finish screen's state: the address the confirmation letter went to. */
data class BonusesFinishState(val email: String = "") {
    fun title(): String = email
}

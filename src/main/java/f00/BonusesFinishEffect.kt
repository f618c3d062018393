package f00

/** One-off effects of the finish screen: open the installed mail clients to confirm the address. */
sealed interface BonusesFinishEffect {
    data object OpenMailClient : BonusesFinishEffect
}

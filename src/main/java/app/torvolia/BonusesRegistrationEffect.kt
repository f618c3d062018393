package app.torvolia

/** One-off effects of the bonus registration screen (handled in BonusesRegistrationScreen). */
sealed interface BonusesRegistrationEffect {
    data object Back : BonusesRegistrationEffect
    data object LoginRequired : BonusesRegistrationEffect
    data object Navigate : BonusesRegistrationEffect
    data object LoyaltyProgram : BonusesRegistrationEffect
    data object ShowValidationError : BonusesRegistrationEffect
}

/*
 * NameChanged and EmailChanged carry the new field text; every other action is a data object with
 * no payload, so one instance stands for each event.
 */
package app.torvolia

/** What the bonus registration screen and its model send to BonusesRegistrationViewModel. */
sealed interface BonusesRegistrationAction {
    data object LoadProfile : BonusesRegistrationAction
    data class NameChanged(val name: String) : BonusesRegistrationAction
    data class EmailChanged(val email: String) : BonusesRegistrationAction
    data object SubmitClick : BonusesRegistrationAction
    data object BackClick : BonusesRegistrationAction
    data object OpenHelp : BonusesRegistrationAction
    data object ProfileEmpty : BonusesRegistrationAction
    data object ValidationFailed : BonusesRegistrationAction
    data object RegistrationSucceeded : BonusesRegistrationAction
}

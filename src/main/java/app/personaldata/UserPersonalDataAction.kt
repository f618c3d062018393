package app.personaldata

/** What the personal-data screen asks of its view model. */
sealed interface UserPersonalDataAction {
    data object Load : UserPersonalDataAction
    data object Submit : UserPersonalDataAction
    data object Reset : UserPersonalDataAction
}

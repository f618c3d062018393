package app.personaldata

/** One-time results of the personal-data screen. */
sealed interface UserPersonalDataEvent {
    data object ShowSuccess : UserPersonalDataEvent
    data object ShowError : UserPersonalDataEvent
}

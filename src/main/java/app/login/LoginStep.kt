package app.login

/** The steps of the login screen that analytics tell apart. */
sealed interface LoginStep {
    data object GetCodeButtonStep : LoginStep
    data object PhoneFieldStep : LoginStep
    data object SberStep : LoginStep
    data object EnterCodeStep : LoginStep
    data object ResendCodeStep : LoginStep
}

package app.login

/** How the user signs in, as analytics report it. */
sealed interface LoginMethod {
    data object SberMethod : LoginMethod
    data object PhoneMethod : LoginMethod
    data object EmailMethod : LoginMethod
}

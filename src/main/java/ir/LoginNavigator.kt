package ir

/** Opens the login for a guest who reached a screen for signed-in users: one class with login.LoginNavigator. */
typealias LoginNavigator = login.LoginNavigator

package preferences

/** Koin qualifier of the encrypted store of the signed-in user's preferences. */
object UserPrefsQualifier

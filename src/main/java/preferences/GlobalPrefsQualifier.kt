package preferences

/** Koin qualifier of the encrypted store of device-wide preferences. */
object GlobalPrefsQualifier

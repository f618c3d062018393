package preferences

/** Koin qualifier of the plain preferences that the encrypted stores are built on. */
object RawPrefsQualifier

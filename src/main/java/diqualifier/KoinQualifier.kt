package diqualifier

/** Koin's qualifier, under the name these callers import. */
typealias KoinQualifier = org.koin.core.qualifier.Qualifier

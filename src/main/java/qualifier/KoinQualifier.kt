package qualifier

/** Koin's qualifier, under the name the push service's decompiled look-ups take. */
typealias KoinQualifier = org.koin.core.qualifier.Qualifier

package rl

/** Koin's qualifier, under the shrunk name the legacy hosts' providers take. */
typealias a_2 = org.koin.core.qualifier.Qualifier

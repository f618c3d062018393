package rl

/** Koin's qualifier by type, under the shrunk name the legacy Koin lambdas take. */
typealias TypeQualifier = org.koin.core.qualifier.TypeQualifier

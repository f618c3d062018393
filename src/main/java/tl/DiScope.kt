package tl

/** Koin's scope, under the shrunk name the decompiled definition lambdas take. */
typealias DiScope = org.koin.core.scope.Scope

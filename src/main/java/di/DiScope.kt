package di

/** Koin's scope, under the name the decompiled definition lambdas take. */
typealias DiScope = org.koin.core.scope.Scope

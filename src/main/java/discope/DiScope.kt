package discope

/** A Koin scope, under the name these callers import. */
typealias DiScope = org.koin.core.scope.Scope

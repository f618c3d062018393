package app

/** The running application, under the name these callers import. */
typealias App = app.core.App

package common

/** The one-time event wrapper of the app, under the name these callers import. */
typealias Event<T> = events.EventWrapper<T>

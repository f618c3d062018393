package event

/** The one-time event wrapper of the app, under the name these callers import. */
typealias EventWrapper<T> = events.EventWrapper<T>

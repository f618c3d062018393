package events

/** The one-time event wrapper, under the name its callers import. */
typealias Event<T> = EventWrapper<T>

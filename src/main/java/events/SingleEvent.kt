package events

/** A result handed back once (a sheet's close), as an [EventWrapper]. */
typealias SingleEvent<T> = EventWrapper<T>

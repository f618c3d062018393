package qn0

/** Observes one-time events: the callback runs only for content not yet handled (one class with app.support.EventObserver). */
typealias EventObserver<T> = app.support.EventObserver<T>

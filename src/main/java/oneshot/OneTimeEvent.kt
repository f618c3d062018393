package oneshot

/** The app's one-time event wrapper ([events.EventWrapper]: `content()` gives the value once), under the name the checkout's pickup-favourite handler imports. */
typealias OneTimeEvent<T> = events.EventWrapper<T>

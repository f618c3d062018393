package app.navigation4

/** A screen result posted to a [ResultBuffer] flow, under the name its senders use. */
typealias ResultEvent<T> = NavigationEvent<T>

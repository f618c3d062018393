package deeplink

/** The app's link, under the name these callers import. */
typealias DeepLink = app.router.DeepLink

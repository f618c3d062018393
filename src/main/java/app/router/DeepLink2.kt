package app.router

/** The second name the callers use for the app's deep link (one concept: app.router.DeepLink). */
typealias DeepLink2 = DeepLink
